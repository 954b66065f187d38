/*
 * Binds the item_bet_ball_dt layout, a ConstraintLayout root holding two ImageView and TextView
 * pairs. inflate builds the tree and passes it to bind, which finds ivFirst, tvFirst, ivSecond and
 * tvSecond in that order and constructs the binding only when all four exist. The first lookup
 * that returns null ends the search and turns into a NullPointerException carrying that view's
 * resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_bet_ball_dt layout: the views its users read. */
public final class ItemBetBallDtBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivFirst;
    public final TextView tvFirst;
    public final ImageView ivSecond;
    public final TextView tvSecond;

    public ItemBetBallDtBinding(ConstraintLayout rootView, ImageView ivFirst, TextView tvFirst, ImageView ivSecond, TextView tvSecond) {
        this.rootView = rootView;
        this.ivFirst = ivFirst;
        this.tvFirst = tvFirst;
        this.ivSecond = ivSecond;
        this.tvSecond = tvSecond;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBetBallDtBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's layout params from a container are not applied at
        // inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBetBallDtBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the explicit addView does, and it needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_bet_ball_dt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBetBallDtBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before looking it up, so a break from this block leaves id set
        // to the first view that was not found.
        missingId: {
            id = R.id.ivFirst;
            // The lookup's result is assigned to the declared type, so a view with this id of
            // another class fails with ClassCastException rather than a null.
            ImageView ivFirst = ViewBindings.findChildViewById(rootView, id);
            if (ivFirst == null) {
                break missingId;
            }

            id = R.id.tvFirst;
            TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
            if (tvFirst == null) {
                break missingId;
            }

            id = R.id.ivSecond;
            ImageView ivSecond = ViewBindings.findChildViewById(rootView, id);
            if (ivSecond == null) {
                break missingId;
            }

            id = R.id.tvSecond;
            TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvSecond == null) {
                break missingId;
            }

            // The root cast comes last, after all four children are found.
            return new ItemBetBallDtBinding((ConstraintLayout) rootView, ivFirst, tvFirst, ivSecond, tvSecond);
        }
        // Example: if ivFirst and tvFirst are found but ivSecond is missing, the tvSecond lookup
        // never runs and the message names ivSecond.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
