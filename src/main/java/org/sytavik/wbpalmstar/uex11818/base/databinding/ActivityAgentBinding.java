/*
 * Binds the activity_agent layout's views to typed fields. inflate builds the layout without
 * attaching it, adds it to the parent if asked, and then hands the root to bind. bind looks up
 * each required child by id in a fixed order and stops at the first one it can't find, throwing
 * with that id's resource name. Here the layout root is itself the drawer, so rootView and
 * drawerLayout hold the same DrawerLayout.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_agent layout: the views its users read. */
public final class ActivityAgentBinding implements ViewBinding {
    /**
     * Built by bind, this is the same object as drawerLayout.
     */
    public final DrawerLayout rootView;
    public final DrawerLayout drawerLayout;
    public final ImageView backButton;
    public final ImageView menuButton;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final FrameLayout drawerContent;

    public ActivityAgentBinding(DrawerLayout rootView, DrawerLayout drawerLayout, ImageView backButton, ImageView menuButton, TabLayout tabLayout, ViewPager2 viewPager, FrameLayout drawerContent) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.drawerContent = drawerContent;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAgentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAgentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding by hand makes inflate return the layout's own root
        // rather than the parent, so bind always receives the right view.
        View root = inflater.inflate(R.layout.activity_agent, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAgentBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block while id still holds the missing view's id,
        // so the lines after the block can name exactly that view.
        missingId: {
            // The drawer is the root view itself.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            // If the layout root is not a DrawerLayout, the cast just above fails with
            // ClassCastException before any id is checked.
            id = R.id.backButton;
            // The search covers the views beneath rootView, not rootView itself.
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.menuButton;
            ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.drawerContent;
            FrameLayout drawerContent = ViewBindings.findChildViewById(rootView, id);
            if (drawerContent == null) {
                break missingId;
            }

            return new ActivityAgentBinding((DrawerLayout) rootView, drawerLayout, backButton, menuButton, tabLayout, viewPager, drawerContent);
        }
        // getResourceName turns the numeric id into readable text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
