/*
 * Wraps one discount row: a ConstraintLayout root with an icon and three text views for title,
 * hint and value. Both inflate overloads funnel into bind, which finds each child by id. It either
 * returns a binding with all four set or throws, naming the first one missing.
 */
package app.binding;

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

/** Binding for the vip_discount_item layout: the views its users read. */
public final class VipDiscountItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvHint;
    public final TextView tvValue;

    public VipDiscountItemBinding(ConstraintLayout rootView, ImageView ivIcon, TextView tvTitle, TextView tvHint, TextView tvValue) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvHint = tvHint;
        this.tvValue = tvValue;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipDiscountItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipDiscountItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the inflater returns the layout root with the parent's layout
        // params applied; the optional attach follows by hand.
        View root = inflater.inflate(R.layout.vip_discount_item, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipDiscountItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run icon, title, hint, value. If tvTitle and tvHint were both absent, id stops
        // at tvTitle and only that one is reported.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvHint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tvValue;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout fails for any other root type.
            return new VipDiscountItemBinding((ConstraintLayout) rootView, ivIcon, tvTitle, tvHint, tvValue);
        }
        // Reached only through a break, so id is always the id just looked up and found null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
