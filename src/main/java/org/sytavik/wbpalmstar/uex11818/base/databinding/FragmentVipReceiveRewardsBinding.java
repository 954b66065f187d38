/*
 * Binds the fragment_vip_receive_rewards layout: a ConstraintLayout root with an ImageView, a
 * TextView and a RecyclerView. inflate turns the layout into views and hands the root to bind,
 * which finds the three children in that order and throws on the first one missing, naming it.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_vip_receive_rewards layout: the views its users read. */
public final class FragmentVipReceiveRewardsBinding implements ViewBinding {
    /**
     * The inflated root; bind casts it to ConstraintLayout, so another root type throws
     * ClassCastException.
     */
    public final ConstraintLayout rootView;
    public final ImageView ivNoData;
    public final TextView noData;
    public final RecyclerView viewRewards;

    public FragmentVipReceiveRewardsBinding(ConstraintLayout rootView, ImageView ivNoData, TextView noData, RecyclerView viewRewards) {
        this.rootView = rootView;
        this.ivNoData = ivNoData;
        this.noData = noData;
        this.viewRewards = viewRewards;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVipReceiveRewardsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's own layout_width and layout_height are not applied
        // until some parent adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVipReceiveRewardsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the root only when attachToParent is true, which then needs a
        // non-null parent; bind runs after addView.
        View root = inflater.inflate(R.layout.fragment_vip_receive_rewards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVipReceiveRewardsBinding bind(@NonNull View rootView) {
        int id;
        // With ivNoData and noData found but viewRewards missing, the break leaves id at
        // R.id.viewRewards, and the message names that view.
        missingId: {
            id = R.id.ivNoData;
            ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
            if (ivNoData == null) {
                break missingId;
            }

            id = R.id.noData;
            TextView noData = ViewBindings.findChildViewById(rootView, id);
            if (noData == null) {
                break missingId;
            }

            id = R.id.viewRewards;
            RecyclerView viewRewards = ViewBindings.findChildViewById(rootView, id);
            if (viewRewards == null) {
                break missingId;
            }

            return new FragmentVipReceiveRewardsBinding((ConstraintLayout) rootView, ivNoData, noData, viewRewards);
        }
        // Maps the id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
