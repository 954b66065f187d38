/*
 * Gives typed access to the thirteen views of the activity_points_reward_history layout: a filter
 * row, a refreshable record list, a no-record state, and a second list with a cover view. The
 * inflate overloads create the view tree and pass its root to bind. bind finds each child by id in
 * declaration order and only builds the instance when all twelve lookups succeed. Otherwise it
 * throws a NullPointerException carrying the resource name of the first id it could not find, and
 * it does not search for any later id.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_points_reward_history layout: the views its users read. */
public final class ActivityPointsRewardHistoryBinding implements ViewBinding {
    /**
     * The layout root; bind casts the view it receives to ConstraintLayout, so another root type
     * fails there.
     */
    public final ConstraintLayout rootView;
    public final View vDivider;
    /**
     * The filter row's container, its type label tvType and arrow image ivArrow are separate
     * fields, all required by bind.
     */
    public final RelativeLayout rlFilter;
    public final TextView tvType;
    public final ImageView ivArrow;
    public final TextView tvHint;
    /**
     * The SmartRefreshLayout from the refresh library; rvRecord is bound as a separate field, so
     * callers reach the list directly and not through this container.
     */
    public final SmartRefreshLayout srlRefreshLayout;
    public final RecyclerView rvRecord;
    public final ImageView ivNoRecord;
    public final TextView tvNoRecord;
    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references, which
     * lets one call show or hide the no-record views together.
     */
    public final Group groupNoRecord;
    public final View vCover;
    /**
     * A second RecyclerView with its own id, distinct from rvRecord; vCover, declared just before
     * it, is also required by bind.
     */
    public final RecyclerView rvPop;

    /**
     * Assigns all thirteen arguments positionally without null checks; two RecyclerView parameters
     * sit next to other types, so swapping rvRecord and rvPop would still compile.
     */
    public ActivityPointsRewardHistoryBinding(ConstraintLayout rootView, View vDivider, RelativeLayout rlFilter, TextView tvType, ImageView ivArrow, TextView tvHint, SmartRefreshLayout srlRefreshLayout, RecyclerView rvRecord, ImageView ivNoRecord, TextView tvNoRecord, Group groupNoRecord, View vCover, RecyclerView rvPop) {
        this.rootView = rootView;
        this.vDivider = vDivider;
        this.rlFilter = rlFilter;
        this.tvType = tvType;
        this.ivArrow = ivArrow;
        this.tvHint = tvHint;
        this.srlRefreshLayout = srlRefreshLayout;
        this.rvRecord = rvRecord;
        this.ivNoRecord = ivNoRecord;
        this.tvNoRecord = tvNoRecord;
        this.groupNoRecord = groupNoRecord;
        this.vCover = vCover;
        this.rvPop = rvPop;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPointsRewardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must add the returned root to the view tree
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPointsRewardHistoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the explicit addView below runs only when attachToParent is
        // true and needs a non-null parent then.
        View root = inflater.inflate(R.layout.activity_points_reward_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPointsRewardHistoryBinding bind(@NonNull View rootView) {
        // Tracks the id being searched so that after a break it names the first missing view; if
        // tvHint is absent, id stays R.id.tvHint and srlRefreshLayout onward is skipped.
        int id;
        missingId: {
            id = R.id.vDivider;
            // The lookup searches under rootView's children, so the root itself never matches an
            // id, and a root that is not a ViewGroup yields null here.
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            id = R.id.rlFilter;
            RelativeLayout rlFilter = ViewBindings.findChildViewById(rootView, id);
            if (rlFilter == null) {
                break missingId;
            }

            id = R.id.tvType;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.tvHint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.srlRefreshLayout;
            SmartRefreshLayout srlRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (srlRefreshLayout == null) {
                break missingId;
            }

            id = R.id.rvRecord;
            RecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
            if (rvRecord == null) {
                break missingId;
            }

            id = R.id.ivNoRecord;
            ImageView ivNoRecord = ViewBindings.findChildViewById(rootView, id);
            if (ivNoRecord == null) {
                break missingId;
            }

            id = R.id.tvNoRecord;
            TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvNoRecord == null) {
                break missingId;
            }

            id = R.id.groupNoRecord;
            // A Group is a View subclass, so it is found by id like any other child; assigning a
            // view of another type to it throws ClassCastException.
            Group groupNoRecord = ViewBindings.findChildViewById(rootView, id);
            if (groupNoRecord == null) {
                break missingId;
            }

            id = R.id.vCover;
            View vCover = ViewBindings.findChildViewById(rootView, id);
            if (vCover == null) {
                break missingId;
            }

            id = R.id.rvPop;
            RecyclerView rvPop = ViewBindings.findChildViewById(rootView, id);
            if (rvPop == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned a view; the root cast fails if the
            // layout's top view is not a ConstraintLayout.
            return new ActivityPointsRewardHistoryBinding((ConstraintLayout) rootView, vDivider, rlFilter, tvType, ivArrow, tvHint, srlRefreshLayout, rvRecord, ivNoRecord, tvNoRecord, groupNoRecord, vCover, rvPop);
        }
        // Turns the saved id into its package:id/name resource string for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
