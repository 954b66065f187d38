/*
 * Wraps the nav_bar layout's FrameLayout root and three of its child views. bind finds container,
 * divider and main_nav_bar in that order and throws, naming the first one that is absent. inflate
 * builds the layout first and can add it to a parent. The fields are public and final, and the
 * private constructor means each instance has passed those lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the nav_bar layout: the bottom bar. BottomNavigationBar adds its tabs to container;
 * BottomNavManager adds its tabs to mainNavBar, under divider.
 */
public final class NavBarBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout container;
    /**
     * A plain View; any view class with this id satisfies bind.
     */
    public final View divider;
    public final LinearLayout mainNavBar;

    private NavBarBinding(FrameLayout rootView, LinearLayout container, View divider,
                          LinearLayout mainNavBar) {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.mainNavBar = mainNavBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavBarBinding inflate(@NonNull LayoutInflater inflater,
                                        ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; attaching is done by addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.nav_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            // The field is mainNavBar but the resource id is main_nav_bar; renaming the id in the
            // layout means updating this lookup too.
            id = R.id.main_nav_bar;
            LinearLayout mainNavBar = ViewBindings.findChildViewById(rootView, id);
            if (mainNavBar == null) {
                break missingId;
            }
            // The cast requires the layout root to be a FrameLayout.
            return new NavBarBinding((FrameLayout) rootView, container, divider, mainNavBar);
        }
        // Example: if divider is absent, container passes, id is left at R.id.divider, and the
        // message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
