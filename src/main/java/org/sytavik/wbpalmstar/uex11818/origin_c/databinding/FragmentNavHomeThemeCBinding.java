/*
 * Binds the theme C home navigation layout: a relative-layout root holding a drawer, a top image,
 * a plain view, a fragment container, two frame layouts and two floating buttons. inflate builds
 * the tree, and bind resolves each of the eight children in order, throwing with the missing
 * resource name on the first absent one. Only bind calls the private constructor, so all nine
 * fields are non-null on any instance.
 */
package org.sytavik.wbpalmstar.uex11818.origin_c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.floating_button.HomeCombineFAB;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.floating_button.HomeCskhFAB;

/**
 * Binding for fragment_nav_home_theme_c (NavHomeFragmentC): only the views the fragment reads.
 */
public final class FragmentNavHomeThemeCBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final ImageView ivTopBg;
    /**
     * viewStatusBar is typed as View, so the layout may use any view type for it. Code needing a
     * specific type must cast.
     */
    @NonNull
    public final View viewStatusBar;
    /**
     * toolbarWrapper is a FragmentContainerView, a host for fragment transactions. bind only finds
     * it and adds no fragment to it.
     */
    @NonNull
    public final FragmentContainerView toolbarWrapper;
    /**
     * wrapper and menuTra are both FrameLayout and are adjacent constructor parameters. Their
     * order in bind's constructor call is the only thing keeping them from being swapped, and a
     * swap would still compile.
     */
    @NonNull
    public final FrameLayout wrapper;
    @NonNull
    public final FrameLayout menuTra;
    @NonNull
    public final HomeCskhFAB cskhFab;
    @NonNull
    public final HomeCombineFAB combineFab;

    private FragmentNavHomeThemeCBinding(
            @NonNull RelativeLayout rootView,
            @NonNull DrawerLayout drawerLayout,
            @NonNull ImageView ivTopBg,
            @NonNull View viewStatusBar,
            @NonNull FragmentContainerView toolbarWrapper,
            @NonNull FrameLayout wrapper,
            @NonNull FrameLayout menuTra,
            @NonNull HomeCskhFAB cskhFab,
            @NonNull HomeCombineFAB combineFab) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.ivTopBg = ivTopBg;
        this.viewStatusBar = viewStatusBar;
        this.toolbarWrapper = toolbarWrapper;
        this.wrapper = wrapper;
        this.menuTra = menuTra;
        this.cskhFab = cskhFab;
        this.combineFab = combineFab;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNavHomeThemeCBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNavHomeThemeCBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params during inflation. The root is added to it separately,
        // and only when attachToParent is true, in which case parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_nav_home_theme_c, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNavHomeThemeCBinding bind(@NonNull View rootView) {
        int id;
        // For example, if toolbar_wrapper is missing, drawer_layout, iv_top_bg and view_status_bar
        // resolve first. id is R.id.toolbar_wrapper at the break, and the thrown message carries
        // that name.
        missingId: {
            id = R.id.drawer_layout;
            DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = R.id.iv_top_bg;
            ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBg == null) {
                break missingId;
            }

            id = R.id.view_status_bar;
            View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (viewStatusBar == null) {
                break missingId;
            }

            id = R.id.toolbar_wrapper;
            FragmentContainerView toolbarWrapper = ViewBindings.findChildViewById(rootView, id);
            if (toolbarWrapper == null) {
                break missingId;
            }

            id = R.id.wrapper;
            FrameLayout wrapper = ViewBindings.findChildViewById(rootView, id);
            if (wrapper == null) {
                break missingId;
            }

            id = R.id.menu_tra;
            FrameLayout menuTra = ViewBindings.findChildViewById(rootView, id);
            if (menuTra == null) {
                break missingId;
            }

            id = R.id.cskh_fab;
            HomeCskhFAB cskhFab = ViewBindings.findChildViewById(rootView, id);
            if (cskhFab == null) {
                break missingId;
            }

            id = R.id.combine_fab;
            HomeCombineFAB combineFab = ViewBindings.findChildViewById(rootView, id);
            if (combineFab == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout. Any other root throws
            // ClassCastException after every lookup has passed.
            return new FragmentNavHomeThemeCBinding((RelativeLayout) rootView, drawerLayout, ivTopBg, viewStatusBar, toolbarWrapper, wrapper, menuTra, cskhFab, combineFab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
