/*
 * Binds the item_dice layout: a FrameLayout root holding a RelativeLayout and an ImageView.
 * inflate builds the tree and passes it to bind, which looks up rlDiceLayout and then ivDice,
 * creating the binding only when both exist. A missing child turns into a NullPointerException
 * carrying its resource name, thrown before the root is cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_dice layout: the views its users read. */
public final class ItemDiceBinding implements ViewBinding {
    /**
     * The layout root, returned by getRoot().
     */
    public final FrameLayout rootView;
    public final RelativeLayout rlDiceLayout;
    public final ImageView ivDice;

    public ItemDiceBinding(FrameLayout rootView, RelativeLayout rlDiceLayout, ImageView ivDice) {
        this.rootView = rootView;
        this.rlDiceLayout = rlDiceLayout;
        this.ivDice = ivDice;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDiceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no layout params from a container here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDiceBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView below, not by the inflater; a true attachToParent with a
        // null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_dice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDiceBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block keeps id on the lookup that failed.
        missingId: {
            id = R.id.rlDiceLayout;
            RelativeLayout rlDiceLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlDiceLayout == null) {
                break missingId;
            }

            id = R.id.ivDice;
            // The result is cast to ImageView on assignment, so a view of another class under this
            // id throws ClassCastException.
            ImageView ivDice = ViewBindings.findChildViewById(rootView, id);
            if (ivDice == null) {
                break missingId;
            }

            // The FrameLayout cast happens only after both children are found.
            return new ItemDiceBinding((FrameLayout) rootView, rlDiceLayout, ivDice);
        }
        // Example: if rlDiceLayout is missing, id still holds R.id.rlDiceLayout, ivDice is never
        // looked up, and the message names rlDiceLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
