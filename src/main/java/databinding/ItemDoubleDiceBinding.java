/*
 * Binds the item_double_dice layout, a RelativeLayout root with three RelativeLayout containers
 * and two ImageViews. bind finds rlDice1, ivDice1, rlDice2, ivDice2 and rlDice3 in that order and
 * builds the binding only when all five are found. rlDice3 has no matching ImageView field, so
 * only the first two containers expose an image. A missing child raises a NullPointerException
 * naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_double_dice layout: the views its users read. */
public final class ItemDoubleDiceBinding implements ViewBinding {
    /**
     * The root is a RelativeLayout, the same class as the three container fields.
     */
    public final RelativeLayout rootView;
    public final RelativeLayout rlDice1;
    public final ImageView ivDice1;
    public final RelativeLayout rlDice2;
    public final ImageView ivDice2;
    /**
     * Only this container is bound for the third position; no ImageView field goes with it.
     */
    public final RelativeLayout rlDice3;

    /**
     * Containers and images alternate here as in bind; swapping two RelativeLayout or two
     * ImageView arguments would compile but bind the wrong views.
     */
    public ItemDoubleDiceBinding(RelativeLayout rootView, RelativeLayout rlDice1, ImageView ivDice1, RelativeLayout rlDice2, ImageView ivDice2, RelativeLayout rlDice3) {
        this.rootView = rootView;
        this.rlDice1 = rlDice1;
        this.ivDice1 = ivDice1;
        this.rlDice2 = rlDice2;
        this.ivDice2 = ivDice2;
        this.rlDice3 = rlDice3;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDoubleDiceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root takes no layout params from a container at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDoubleDiceBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater only uses the parent for layout params; addView attaches and needs parent
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_double_dice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDoubleDiceBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id on the first view not found.
        missingId: {
            id = R.id.rlDice1;
            RelativeLayout rlDice1 = ViewBindings.findChildViewById(rootView, id);
            if (rlDice1 == null) {
                break missingId;
            }

            id = R.id.ivDice1;
            ImageView ivDice1 = ViewBindings.findChildViewById(rootView, id);
            if (ivDice1 == null) {
                break missingId;
            }

            id = R.id.rlDice2;
            RelativeLayout rlDice2 = ViewBindings.findChildViewById(rootView, id);
            if (rlDice2 == null) {
                break missingId;
            }

            id = R.id.ivDice2;
            ImageView ivDice2 = ViewBindings.findChildViewById(rootView, id);
            if (ivDice2 == null) {
                break missingId;
            }

            id = R.id.rlDice3;
            RelativeLayout rlDice3 = ViewBindings.findChildViewById(rootView, id);
            if (rlDice3 == null) {
                break missingId;
            }

            // The RelativeLayout cast on the root runs only after all five lookups succeed.
            return new ItemDoubleDiceBinding((RelativeLayout) rootView, rlDice1, ivDice1, rlDice2, ivDice2, rlDice3);
        }
        // Example: if rlDice2, the third lookup, returns null, ivDice2 and rlDice3 are never
        // looked up and the message names rlDice2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
