/*
 * Binds the activity_main_theme_c layout: a LinearLayout root holding a FrameLayout and a
 * ViewStub, both of which bind requires. The constructor is private, so instances come only from
 * inflate or bind. bind throws a NullPointerException naming the first of the two ids it cannot
 * find.
 */
package org.sytavik.wbpalmstar.uex11818.origin_c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the activity_main_theme_c layout: the page container and the stub of the bottom
 * bar.
 */
public final class ActivityMainThemeCBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout fragmentContainer;
    /**
     * Once inflated, a ViewStub removes itself from the hierarchy and cannot be inflated again, so
     * this field then points at a detached stub. Use the view that ViewStub.inflate returns
     * instead.
     */
    public final ViewStub navStub;

    private ActivityMainThemeCBinding(LinearLayout rootView, FrameLayout fragmentContainer,
                                      ViewStub navStub) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.navStub = navStub;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainThemeCBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainThemeCBinding inflate(@NonNull LayoutInflater inflater,
                                                    ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the layout root. With
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_main_theme_c, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainThemeCBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // fragment_container is checked first, so if both ids are missing the message names
            // this one.
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            id = R.id.nav_stub;
            ViewStub navStub = ViewBindings.findChildViewById(rootView, id);
            if (navStub == null) {
                break missingId;
            }
            return new ActivityMainThemeCBinding((LinearLayout) rootView, fragmentContainer, navStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
