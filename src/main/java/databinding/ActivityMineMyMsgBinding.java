/*
 * Gives the my-messages screen typed references to its views, with a DrawerLayout as root. inflate
 * builds activity_mine_my_msg, and bind resolves twenty child views by id in a fixed order, from
 * toolBar to layoutRightMenu, throwing on the first one absent. The root fills two fields,
 * rootView and drawerLayout, since the drawer is the root and is not looked up. Two
 * ConstraintLayout Group helpers, groupSelectAll and groupBatch, are bound like any other view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.view.RefreshHeaderView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_mine_my_msg layout: the views its users read. */
public final class ActivityMineMyMsgBinding implements ViewBinding {
    /**
     * The DrawerLayout root; bind casts the passed view to this class after all lookups.
     */
    public final DrawerLayout rootView;
    /**
     * Same object as rootView: the constructor assigns both from one argument, so there is no
     * separate drawerLayout parameter or lookup.
     */
    public final DrawerLayout drawerLayout;
    public final ConstraintLayout toolBar;
    public final ImageView ivBack;
    public final ImageView ivMenu;
    /** The SmartRefreshLayout of the layout, as the refresh API the screen calls. */
    public final RefreshLayout refreshLayout;
    public final RefreshHeaderView dsHeader;
    public final RecyclerView rvMessage;
    public final LinearLayout layoutEmptyView;
    /**
     * Per the ConstraintLayout library, setting this Group's visibility applies it to every view
     * the Group references, not just to the Group.
     */
    public final Group groupSelectAll;
    /**
     * vSelectAll, vDividerTop and the other plain View fields are typed View, so a view of any
     * class with these ids passes the check.
     */
    public final View vSelectAll;
    public final View vDividerTop;
    public final ImageView ivSelectAll;
    public final TextView tvSelectAll;
    public final Group groupBatch;
    public final View vBatch;
    public final View vDividerBottom;
    public final TextView tvRead;
    public final View vDelete;
    public final ImageView ivBatchDelete;
    public final TextView tvDelete;
    public final FrameLayout layoutRightMenu;

    /**
     * Twenty-one parameters for twenty-two fields, because drawerLayout is copied from rootView.
     */
    public ActivityMineMyMsgBinding(DrawerLayout rootView, ConstraintLayout toolBar, ImageView ivBack, ImageView ivMenu, RefreshLayout refreshLayout, RefreshHeaderView dsHeader, RecyclerView rvMessage, LinearLayout layoutEmptyView, Group groupSelectAll, View vSelectAll, View vDividerTop, ImageView ivSelectAll, TextView tvSelectAll, Group groupBatch, View vBatch, View vDividerBottom, TextView tvRead, View vDelete, ImageView ivBatchDelete, TextView tvDelete, FrameLayout layoutRightMenu) {
        this.rootView = rootView;
        this.drawerLayout = rootView;
        this.toolBar = toolBar;
        this.ivBack = ivBack;
        this.ivMenu = ivMenu;
        this.refreshLayout = refreshLayout;
        this.dsHeader = dsHeader;
        this.rvMessage = rvMessage;
        this.layoutEmptyView = layoutEmptyView;
        this.groupSelectAll = groupSelectAll;
        this.vSelectAll = vSelectAll;
        this.vDividerTop = vDividerTop;
        this.ivSelectAll = ivSelectAll;
        this.tvSelectAll = tvSelectAll;
        this.groupBatch = groupBatch;
        this.vBatch = vBatch;
        this.vDividerBottom = vDividerBottom;
        this.tvRead = tvRead;
        this.vDelete = vDelete;
        this.ivBatchDelete = ivBatchDelete;
        this.tvDelete = tvDelete;
        this.layoutRightMenu = layoutRightMenu;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMineMyMsgBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the DrawerLayout root has no parent layout params until
        // the caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMineMyMsgBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the DrawerLayout root. Attaching is
        // done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_mine_my_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMineMyMsgBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its id first, so a break leaves id naming the absent view. Views are
        // checked in declaration order, toolBar first.
        missingId: {
            id = R.id.toolBar;
            ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivMenu;
            ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            // RefreshLayout is an interface, not a View subclass, so the lookup's type parameter,
            // bounded by View, is fixed to View and the result is cast. A view with this id that
            // does not implement RefreshLayout throws ClassCastException here.
            RefreshLayout refreshLayout = (RefreshLayout) ViewBindings.<View>findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.dsHeader;
            // dsHeader is typed RefreshHeaderView, and the check at this assignment fails if the
            // view with that id is of another class.
            RefreshHeaderView dsHeader = ViewBindings.findChildViewById(rootView, id);
            if (dsHeader == null) {
                break missingId;
            }

            id = R.id.rvMessage;
            RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
            if (rvMessage == null) {
                break missingId;
            }

            id = R.id.layoutEmptyView;
            LinearLayout layoutEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyView == null) {
                break missingId;
            }

            id = R.id.groupSelectAll;
            // Group helpers sit in the view tree, so findChildViewById finds them by id like
            // ordinary views.
            Group groupSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (groupSelectAll == null) {
                break missingId;
            }

            id = R.id.vSelectAll;
            View vSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (vSelectAll == null) {
                break missingId;
            }

            id = R.id.vDividerTop;
            View vDividerTop = ViewBindings.findChildViewById(rootView, id);
            if (vDividerTop == null) {
                break missingId;
            }

            id = R.id.ivSelectAll;
            ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectAll == null) {
                break missingId;
            }

            id = R.id.tvSelectAll;
            TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectAll == null) {
                break missingId;
            }

            id = R.id.groupBatch;
            Group groupBatch = ViewBindings.findChildViewById(rootView, id);
            if (groupBatch == null) {
                break missingId;
            }

            id = R.id.vBatch;
            View vBatch = ViewBindings.findChildViewById(rootView, id);
            if (vBatch == null) {
                break missingId;
            }

            id = R.id.vDividerBottom;
            View vDividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (vDividerBottom == null) {
                break missingId;
            }

            id = R.id.tvRead;
            TextView tvRead = ViewBindings.findChildViewById(rootView, id);
            if (tvRead == null) {
                break missingId;
            }

            id = R.id.vDelete;
            View vDelete = ViewBindings.findChildViewById(rootView, id);
            if (vDelete == null) {
                break missingId;
            }

            id = R.id.ivBatchDelete;
            ImageView ivBatchDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivBatchDelete == null) {
                break missingId;
            }

            id = R.id.tvDelete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.layoutRightMenu;
            // layoutRightMenu is the last lookup, so when it is the only absent view, all nineteen
            // earlier lookups have already run before the throw.
            FrameLayout layoutRightMenu = ViewBindings.findChildViewById(rootView, id);
            if (layoutRightMenu == null) {
                break missingId;
            }

            // Reached only after all twenty lookups succeed. Casting rootView to DrawerLayout is
            // the final check, so a root of another type throws ClassCastException rather than the
            // missing-id error.
            return new ActivityMineMyMsgBinding((DrawerLayout) rootView, toolBar, ivBack, ivMenu, refreshLayout, dsHeader, rvMessage, layoutEmptyView, groupSelectAll, vSelectAll, vDividerTop, ivSelectAll, tvSelectAll, groupBatch, vBatch, vDividerBottom, tvRead, vDelete, ivBatchDelete, tvDelete, layoutRightMenu);
        }
        // getResourceName yields package:id/name, so an absent layoutRightMenu gives a message
        // ending in id/layoutRightMenu.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
