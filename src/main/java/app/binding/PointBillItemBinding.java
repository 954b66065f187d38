/*
 * Binds the point_bill_item layout: three TextViews and a divider view under a ConstraintLayout
 * root. inflate creates the tree and hands it to bind, which checks the four ids in field order
 * and throws on the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the point_bill_item layout: one row of the points history.
 */
public final class PointBillItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvReason;
    public final TextView tvTime;
    public final TextView tvPoints;
    /**
     * Declared as plain View, so the layout can use any view class for the divider without
     * changing this binding.
     */
    public final View vDivider;

    /**
     * The public constructor checks nothing. Only bind guarantees that every field is non-null.
     */
    public PointBillItemBinding(
            ConstraintLayout rootView,
            TextView tvReason,
            TextView tvTime,
            TextView tvPoints,
            View vDivider) {
        this.rootView = rootView;
        this.tvReason = tvReason;
        this.tvTime = tvTime;
        this.tvPoints = tvPoints;
        this.vDivider = vDivider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PointBillItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PointBillItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching lets the inflater build layout params of the
        // parent's type from the row's layout_ attributes.
        View root = inflater.inflate(R.layout.point_bill_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PointBillItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run tvReason, tvTime, tvPoints, vDivider. A tree missing both tvTime and
        // vDivider reports only tvTime, because the first break ends the search.
        missingId: {
            id = R.id.tvReason;
            TextView tvReason = ViewBindings.findChildViewById(rootView, id);
            if (tvReason == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvPoints;
            TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvPoints == null) {
                break missingId;
            }

            id = R.id.vDivider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            // rootView is cast only after every lookup passes. A view that holds all four children
            // but isn't a ConstraintLayout throws ClassCastException here, not the missing-view
            // NullPointerException.
            return new PointBillItemBinding((ConstraintLayout) rootView, tvReason, tvTime, tvPoints, vDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
