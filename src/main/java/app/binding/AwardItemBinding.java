/*
 * Exposes the views of the award_item layout: a ConstraintLayout root with a VIP icon and text
 * views for level, amount, achievement time and status. Either inflate overload hands the new root
 * to bind. bind resolves the five children in declaration order and throws with the resource name
 * of the first id not found. It constructs the binding only when all five are present.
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

/** Binding for the award_item layout: the views its users read. */
public final class AwardItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivVipIcon;
    public final TextView tvVipLevel;
    public final TextView tvAmount;
    public final TextView tvAchievementTime;
    public final TextView tvStatus;

    /**
     * Stores what it is given without checks; bind is the path that guarantees every view is
     * present and correctly typed.
     */
    public AwardItemBinding(ConstraintLayout rootView, ImageView ivVipIcon, TextView tvVipLevel, TextView tvAmount, TextView tvAchievementTime, TextView tvStatus) {
        this.rootView = rootView;
        this.ivVipIcon = ivVipIcon;
        this.tvVipLevel = tvVipLevel;
        this.tvAmount = tvAmount;
        this.tvAchievementTime = tvAchievementTime;
        this.tvStatus = tvStatus;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AwardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the root stays detached and its layout_ attributes get no
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AwardItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false even when attachToParent is true. The manual addView
        // below then needs a non-null parent.
        View root = inflater.inflate(R.layout.award_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AwardItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivVipIcon;
            ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivVipIcon == null) {
                break missingId;
            }

            id = R.id.tvVipLevel;
            TextView tvVipLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvVipLevel == null) {
                break missingId;
            }

            // For example, with tvAmount absent, id is R.id.tvAmount at the break and the error
            // names it. tvAchievementTime and tvStatus are never searched.
            id = R.id.tvAmount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tvAchievementTime;
            TextView tvAchievementTime = ViewBindings.findChildViewById(rootView, id);
            if (tvAchievementTime == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The ConstraintLayout cast is the last step, after all five lookups succeed.
            return new AwardItemBinding((ConstraintLayout) rootView, ivVipIcon, tvVipLevel, tvAmount, tvAchievementTime, tvStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
