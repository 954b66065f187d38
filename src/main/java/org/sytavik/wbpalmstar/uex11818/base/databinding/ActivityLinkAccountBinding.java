/*
 * Holds typed references to the views of the activity_link_account layout, whose root is a
 * DrawerLayout. bind finds each required view under that root in a fixed order and throws naming
 * the first one absent. Otherwise it hands them to the constructor, which stores them and also
 * exposes the root a second time as drawerLayout.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.PersonalInformationItemView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_link_account layout: the views its users read. */
public final class ActivityLinkAccountBinding implements ViewBinding {
    public final DrawerLayout rootView;
    /** The root itself, the drawer the toolbar panel slides out of. */
    public final DrawerLayout drawerLayout;
    /**
     * A LinearLayout, found by ID under the root like the other views.
     */
    public final LinearLayout clRoot;
    public final FrameLayout noticeContainer;
    public final View vTabDivider;
    /**
     * An app-defined PersonalInformationItemView; as with the other one below, the binding only
     * finds it and configures nothing on it.
     */
    public final PersonalInformationItemView facebook;
    public final View divider1;
    public final PersonalInformationItemView google;
    public final View divider2;
    public final FrameLayout toolbarContainer;

    /**
     * Takes no drawerLayout parameter: that field is set from rootView, so the two always name the
     * same object, even for a direct constructor call.
     */
    public ActivityLinkAccountBinding(DrawerLayout rootView, LinearLayout clRoot, FrameLayout noticeContainer, View vTabDivider, PersonalInformationItemView facebook, View divider1, PersonalInformationItemView google, View divider2, FrameLayout toolbarContainer) {
        this.rootView = rootView;
        this.drawerLayout = rootView;
        this.clRoot = clRoot;
        this.noticeContainer = noticeContainer;
        this.vTabDivider = vTabDivider;
        this.facebook = facebook;
        this.divider1 = divider1;
        this.google = google;
        this.divider2 = divider2;
        this.toolbarContainer = toolbarContainer;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLinkAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLinkAccountBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root for bind rather than the
        // parent; attaching happens through addView, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_link_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLinkAccountBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so after a break it names the missing view.
        int id;
        missingId: {
            // Lookups stop at the first gap; if clRoot and google are both absent, only clRoot is
            // reported.
            id = R.id.clRoot;
            LinearLayout clRoot = ViewBindings.findChildViewById(rootView, id);
            if (clRoot == null) {
                break missingId;
            }

            id = R.id.noticeContainer;
            FrameLayout noticeContainer = ViewBindings.findChildViewById(rootView, id);
            if (noticeContainer == null) {
                break missingId;
            }

            id = R.id.vTabDivider;
            View vTabDivider = ViewBindings.findChildViewById(rootView, id);
            if (vTabDivider == null) {
                break missingId;
            }

            id = R.id.facebook;
            PersonalInformationItemView facebook = ViewBindings.findChildViewById(rootView, id);
            if (facebook == null) {
                break missingId;
            }

            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.google;
            PersonalInformationItemView google = ViewBindings.findChildViewById(rootView, id);
            if (google == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.toolbarContainer;
            FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }

            // The cast comes last, so a root that is not a DrawerLayout fails with
            // ClassCastException only after every view is found.
            return new ActivityLinkAccountBinding((DrawerLayout) rootView, clRoot, noticeContainer, vTabDivider, facebook, divider1, google, divider2, toolbarContainer);
        }
        // Resolves the ID to a package:id/entry name so the NullPointerException says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
