/*
 * Keeps the views of an activity_zenvo_dex_router_collapsable tree, whose root must be a
 * CoordinatorLayout. inflate builds the tree and hands it to bind. bind finds twenty-five
 * descendants by id in a fixed order and builds the binding only when every one exists. The first
 * missing id is reported in a NullPointerException and no later lookup runs. The fields include an
 * AppBarLayout, home, deposit and withdraw rows each split into container, icon and label, two
 * dividers and a NestedScrollView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.appbar.AppBarLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_zenvo_dex_router_collapsable layout: the views its users read. */
public final class ActivityZenvoDexRouterCollapsableBinding implements ViewBinding {
    /**
     * The CoordinatorLayout root is separate from containerRoot, which is a LinearLayout found
     * under it.
     */
    public final CoordinatorLayout rootView;
    public final LinearLayout containerRoot;
    /**
     * collapsableLayout is typed as the Material AppBarLayout. Its id must resolve to that class
     * or a subclass, or the assignment in bind throws ClassCastException.
     */
    public final AppBarLayout collapsableLayout;
    public final ImageView ivTopInfoBg;
    public final ImageView ivClose;
    public final LinearLayout containerMain;
    /**
     * layerL, layerP, layerT, layerV and viewTransitionTarget are plain Views. bind demands each
     * one but sets nothing on them.
     */
    public final View layerL;
    public final View layerP;
    public final View layerT;
    public final View layerV;
    public final View viewTransitionTarget;
    /**
     * Home, deposit and withdraw each have a container plus its own icon and label fields. Deposit
     * and withdraw add a fold icon; home has none.
     */
    public final LinearLayout containerHome;
    public final ImageView ivHome;
    public final TextView tvHome;
    public final LinearLayout containerDeposit;
    public final ImageView ivDeposit;
    public final TextView tvDeposit;
    public final ImageView ivDepositFold;
    public final LinearLayout containerWithdraw;
    public final ImageView ivWithdraw;
    public final TextView tvWithdraw;
    public final ImageView ivWithdrawFold;
    /**
     * ivCustomerService sits apart from the three rows and is required like every other field.
     */
    public final ImageView ivCustomerService;
    public final View dividerMiddle;
    public final View dividerBottom;
    /**
     * scrollView is a NestedScrollView, the scroll type that can report nested scrolling to a
     * CoordinatorLayout, which is the type of this binding's root.
     */
    public final NestedScrollView scrollView;

    /**
     * Stores each argument as given. The constructor checks nothing, so direct callers must pass
     * non-null views themselves.
     */
    public ActivityZenvoDexRouterCollapsableBinding(CoordinatorLayout rootView, LinearLayout containerRoot, AppBarLayout collapsableLayout, ImageView ivTopInfoBg, ImageView ivClose, LinearLayout containerMain, View layerL, View layerP, View layerT, View layerV, View viewTransitionTarget, LinearLayout containerHome, ImageView ivHome, TextView tvHome, LinearLayout containerDeposit, ImageView ivDeposit, TextView tvDeposit, ImageView ivDepositFold, LinearLayout containerWithdraw, ImageView ivWithdraw, TextView tvWithdraw, ImageView ivWithdrawFold, ImageView ivCustomerService, View dividerMiddle, View dividerBottom, NestedScrollView scrollView) {
        this.rootView = rootView;
        this.containerRoot = containerRoot;
        this.collapsableLayout = collapsableLayout;
        this.ivTopInfoBg = ivTopInfoBg;
        this.ivClose = ivClose;
        this.containerMain = containerMain;
        this.layerL = layerL;
        this.layerP = layerP;
        this.layerT = layerT;
        this.layerV = layerV;
        this.viewTransitionTarget = viewTransitionTarget;
        this.containerHome = containerHome;
        this.ivHome = ivHome;
        this.tvHome = tvHome;
        this.containerDeposit = containerDeposit;
        this.ivDeposit = ivDeposit;
        this.tvDeposit = tvDeposit;
        this.ivDepositFold = ivDepositFold;
        this.containerWithdraw = containerWithdraw;
        this.ivWithdraw = ivWithdraw;
        this.tvWithdraw = tvWithdraw;
        this.ivWithdrawFold = ivWithdrawFold;
        this.ivCustomerService = ivCustomerService;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.scrollView = scrollView;
    }

    /**
     * Returns the CoordinatorLayout that inflate created or that bind received.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityZenvoDexRouterCollapsableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityZenvoDexRouterCollapsableBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching builds the root's layout params for that
        // parent. Attaching happens only in the addView below.
        View root = inflater.inflate(R.layout.activity_zenvo_dex_router_collapsable, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityZenvoDexRouterCollapsableBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before searching, so when a lookup returns null the break leaves id
        // at that view. With ivDepositFold missing, the message names ivDepositFold and the
        // withdraw row is never searched.
        missingId: {
            // containerRoot is a descendant rather than the root itself, so the child-only search
            // can match it.
            id = R.id.containerRoot;
            LinearLayout containerRoot = ViewBindings.findChildViewById(rootView, id);
            if (containerRoot == null) {
                break missingId;
            }

            id = R.id.collapsableLayout;
            AppBarLayout collapsableLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapsableLayout == null) {
                break missingId;
            }

            id = R.id.ivTopInfoBg;
            ImageView ivTopInfoBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopInfoBg == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.containerMain;
            LinearLayout containerMain = ViewBindings.findChildViewById(rootView, id);
            if (containerMain == null) {
                break missingId;
            }

            // The four layer views are looked up as View, so any view class is accepted for these
            // ids.
            id = R.id.layerL;
            View layerL = ViewBindings.findChildViewById(rootView, id);
            if (layerL == null) {
                break missingId;
            }

            id = R.id.layerP;
            View layerP = ViewBindings.findChildViewById(rootView, id);
            if (layerP == null) {
                break missingId;
            }

            id = R.id.layerT;
            View layerT = ViewBindings.findChildViewById(rootView, id);
            if (layerT == null) {
                break missingId;
            }

            id = R.id.layerV;
            View layerV = ViewBindings.findChildViewById(rootView, id);
            if (layerV == null) {
                break missingId;
            }

            id = R.id.viewTransitionTarget;
            View viewTransitionTarget = ViewBindings.findChildViewById(rootView, id);
            if (viewTransitionTarget == null) {
                break missingId;
            }

            // Row lookups go container, icon, label, then fold icon. The searches run over the
            // whole subtree, so nothing here checks that an icon sits inside its own container.
            id = R.id.containerHome;
            LinearLayout containerHome = ViewBindings.findChildViewById(rootView, id);
            if (containerHome == null) {
                break missingId;
            }

            id = R.id.ivHome;
            ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
            if (ivHome == null) {
                break missingId;
            }

            id = R.id.tvHome;
            TextView tvHome = ViewBindings.findChildViewById(rootView, id);
            if (tvHome == null) {
                break missingId;
            }

            id = R.id.containerDeposit;
            LinearLayout containerDeposit = ViewBindings.findChildViewById(rootView, id);
            if (containerDeposit == null) {
                break missingId;
            }

            id = R.id.ivDeposit;
            ImageView ivDeposit = ViewBindings.findChildViewById(rootView, id);
            if (ivDeposit == null) {
                break missingId;
            }

            id = R.id.tvDeposit;
            TextView tvDeposit = ViewBindings.findChildViewById(rootView, id);
            if (tvDeposit == null) {
                break missingId;
            }

            id = R.id.ivDepositFold;
            ImageView ivDepositFold = ViewBindings.findChildViewById(rootView, id);
            if (ivDepositFold == null) {
                break missingId;
            }

            id = R.id.containerWithdraw;
            LinearLayout containerWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (containerWithdraw == null) {
                break missingId;
            }

            id = R.id.ivWithdraw;
            ImageView ivWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (ivWithdraw == null) {
                break missingId;
            }

            id = R.id.tvWithdraw;
            TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (tvWithdraw == null) {
                break missingId;
            }

            id = R.id.ivWithdrawFold;
            ImageView ivWithdrawFold = ViewBindings.findChildViewById(rootView, id);
            if (ivWithdrawFold == null) {
                break missingId;
            }

            // From here the lookups cover views outside the rows: the customer service icon, the
            // two dividers and the scroll view.
            id = R.id.ivCustomerService;
            ImageView ivCustomerService = ViewBindings.findChildViewById(rootView, id);
            if (ivCustomerService == null) {
                break missingId;
            }

            id = R.id.dividerMiddle;
            View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
            if (dividerMiddle == null) {
                break missingId;
            }

            id = R.id.dividerBottom;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Reached only when all twenty-five lookups succeeded. The CoordinatorLayout cast
            // comes last, so a root of another type throws ClassCastException only after every
            // child was found.
            return new ActivityZenvoDexRouterCollapsableBinding((CoordinatorLayout) rootView, containerRoot, collapsableLayout, ivTopInfoBg, ivClose, containerMain, layerL, layerP, layerT, layerV, viewTransitionTarget, containerHome, ivHome, tvHome, containerDeposit, ivDeposit, tvDeposit, ivDepositFold, containerWithdraw, ivWithdraw, tvWithdraw, ivWithdrawFold, ivCustomerService, dividerMiddle, dividerBottom, scrollView);
        }
        // Only a break reaches here. getResourceName gives the package:id/entry form of the saved
        // id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
