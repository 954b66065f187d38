/*
 * Holds the vip_bonus_item views: the ConstraintLayout root, the category and multiplier texts and
 * a divider. The inflate overloads inflate the layout and hand the root to bind. bind finds each
 * child by id and throws on the first one that is absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the vip_bonus_item layout: the views its users read. */
public final class VipBonusItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView category;
    public final TextView multiplier;
    public final View divider;

    public VipBonusItemBinding(ConstraintLayout rootView, TextView category, TextView multiplier, View divider) {
        this.rootView = rootView;
        this.category = category;
        this.multiplier = multiplier;
        this.divider = divider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipBonusItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipBonusItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vip_bonus_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipBonusItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, in the order category, multiplier, divider.
        // A break out of this labeled block therefore leaves id naming the first view not found.
        missingId: {
            id = R.id.category;
            TextView category = ViewBindings.findChildViewById(rootView, id);
            if (category == null) {
                break missingId;
            }

            id = R.id.multiplier;
            TextView multiplier = ViewBindings.findChildViewById(rootView, id);
            if (multiplier == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a ConstraintLayout throws
            // ClassCastException here rather than the missing-view error.
            return new VipBonusItemBinding((ConstraintLayout) rootView, category, multiplier, divider);
        }
        // Turns the id into its full resource name for the message. For example, a layout without
        // a multiplier view reports the resource name of the multiplier id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
