/*
 * Gives the points-history screen typed references to its views, with a ConstraintLayout root.
 * inflate builds activity_points_history, and bind resolves eleven child views by id, from divider
 * to groupNoRecord. bind hands them with the root to the constructor, or throws on the first one
 * absent. Two HistoryIndicatorView fields, indicator and indicator2, are looked up separately and
 * both are required.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import app.melnovik.ui.HistoryIndicatorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_points_history layout: the views its users read. */
public final class ActivityPointsHistoryBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View divider;
    public final FrameLayout layout;
    public final RecyclerView tabList;
    public final HistoryIndicatorView indicator;
    public final HistoryIndicatorView indicator2;
    public final TextView tvHint;
    /**
     * Typed as the concrete SmartRefreshLayout class, so unlike an interface type it can be found
     * by the generic lookup without an explicit cast.
     */
    public final SmartRefreshLayout srlRefreshLayout;
    public final RecyclerView recordList;
    public final ImageView ivEmpty;
    public final TextView tvEmpty;
    /**
     * A ConstraintLayout Group; per that library, its visibility is applied to the views it
     * references.
     */
    public final Group groupNoRecord;

    /**
     * Stores the views as given without checks; only bind guarantees that none is null.
     */
    public ActivityPointsHistoryBinding(ConstraintLayout rootView, View divider, FrameLayout layout, RecyclerView tabList, HistoryIndicatorView indicator, HistoryIndicatorView indicator2, TextView tvHint, SmartRefreshLayout srlRefreshLayout, RecyclerView recordList, ImageView ivEmpty, TextView tvEmpty, Group groupNoRecord) {
        this.rootView = rootView;
        this.divider = divider;
        this.layout = layout;
        this.tabList = tabList;
        this.indicator = indicator;
        this.indicator2 = indicator2;
        this.tvHint = tvHint;
        this.srlRefreshLayout = srlRefreshLayout;
        this.recordList = recordList;
        this.ivEmpty = ivEmpty;
        this.tvEmpty = tvEmpty;
        this.groupNoRecord = groupNoRecord;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPointsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must place getRoot in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPointsHistoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind gets the ConstraintLayout root, not the parent.
        // Attaching is done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_points_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPointsHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes id first, so a break leaves id naming the view that is absent.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.layout;
            FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.tabList;
            RecyclerView tabList = ViewBindings.findChildViewById(rootView, id);
            if (tabList == null) {
                break missingId;
            }

            id = R.id.indicator;
            // indicator and indicator2 share a type but not an id. Each lookup is checked at its
            // own assignment, and either one can break the block.
            HistoryIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.indicator2;
            HistoryIndicatorView indicator2 = ViewBindings.findChildViewById(rootView, id);
            if (indicator2 == null) {
                break missingId;
            }

            id = R.id.tvHint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.srlRefreshLayout;
            // The check at this assignment throws ClassCastException if the view with this id is
            // not a SmartRefreshLayout.
            SmartRefreshLayout srlRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (srlRefreshLayout == null) {
                break missingId;
            }

            id = R.id.recordList;
            RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
            if (recordList == null) {
                break missingId;
            }

            id = R.id.ivEmpty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.groupNoRecord;
            Group groupNoRecord = ViewBindings.findChildViewById(rootView, id);
            if (groupNoRecord == null) {
                break missingId;
            }

            // Reached only when all eleven lookups pass; the cast of rootView to ConstraintLayout
            // comes last.
            return new ActivityPointsHistoryBinding((ConstraintLayout) rootView, divider, layout, tabList, indicator, indicator2, tvHint, srlRefreshLayout, recordList, ivEmpty, tvEmpty, groupNoRecord);
        }
        // getResourceName gives the package:id/name form, so an absent tvEmpty yields a message
        // ending in id/tvEmpty. When several views are absent, the earliest in lookup order is
        // named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
