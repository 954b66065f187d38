/*
 * Binds the drawer screen layout, whose root is a LinearLayout, to typed fields for its toolbar,
 * drawer, navigation view, fragment container, two images and four texts. inflate inflates
 * res.LayoutIds.drawerMain, attaches it to the parent if asked, and passes the root to bind. bind
 * looks up eleven descendants of the root in a fixed order. When several are absent, the
 * NullPointerException names only the first one in that order. The root is cast only after all
 * eleven are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

public final class DrawerMainBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView logo;
    public final RelativeLayout contentPanel;
    /**
     * The DrawerLayout is a descendant found by id, not the root; the root stays the LinearLayout
     * returned by getRoot.
     */
    public final DrawerLayout drawer;
    public final FragmentContainerView fragmentContainer;
    public final ImageView avatar;
    public final NavigationView navigationView;
    public final Toolbar toolbar;
    public final TextView headerTitle;
    public final TextView headerSubtitle;
    public final TextView footerTitle;
    public final TextView footerSubtitle;

    /**
     * Assigns the views unchecked; only bind guarantees that all of them are present.
     */
    public DrawerMainBinding(
            LinearLayout rootView,
            ImageView logo,
            RelativeLayout contentPanel,
            DrawerLayout drawer,
            FragmentContainerView fragmentContainer,
            ImageView avatar,
            NavigationView navigationView,
            Toolbar toolbar,
            TextView headerTitle,
            TextView headerSubtitle,
            TextView footerTitle,
            TextView footerSubtitle) {
        this.rootView = rootView;
        this.logo = logo;
        this.contentPanel = contentPanel;
        this.drawer = drawer;
        this.fragmentContainer = fragmentContainer;
        this.avatar = avatar;
        this.navigationView = navigationView;
        this.toolbar = toolbar;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.footerTitle = footerTitle;
        this.footerSubtitle = footerSubtitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        // The parent is passed for LayoutParams only. Attaching by hand afterwards means bind sees
        // the layout's own root rather than the parent the inflater would return with attachToRoot
        // set.
        View root = inflater.inflate(res.LayoutIds.drawerMain, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerMainBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it identifies the missing view.
        int id;
        missingId: {
            // logo uses the shared res.ViewIds.logo constant, which ContentPageBinding also reads
            // for its cover image.
            id = res.ViewIds.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = res.ViewIds.drawerContentPanel;
            RelativeLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            // Found by id like the other children; its position in this order only decides whether
            // it is reported ahead of the views that follow.
            id = res.ViewIds.drawer;
            DrawerLayout drawer = ViewBindings.findChildViewById(rootView, id);
            if (drawer == null) {
                break missingId;
            }

            id = res.ViewIds.drawerFragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = res.ViewIds.drawerAvatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // The navigation view and the toolbar use unprefixed ids, unlike the drawer-prefixed
            // ids around them.
            id = res.ViewIds.navigationView;
            NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }

            id = res.ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The header and footer texts are searched from the root as well, so they must be in
            // the inflated tree when bind runs.
            id = res.ViewIds.drawerHeaderTitle;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = res.ViewIds.drawerHeaderSubtitle;
            TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (headerSubtitle == null) {
                break missingId;
            }

            id = res.ViewIds.drawerFooterTitle;
            TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
            if (footerTitle == null) {
                break missingId;
            }

            id = res.ViewIds.drawerFooterSubtitle;
            TextView footerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (footerSubtitle == null) {
                break missingId;
            }

            // The LinearLayout cast happens only here, after all lookups have succeeded.
            return new DrawerMainBinding((LinearLayout) rootView, logo, contentPanel, drawer,
                    fragmentContainer, avatar, navigationView, toolbar, headerTitle, headerSubtitle,
                    footerTitle, footerSubtitle);
        }
        // The message carries the resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
