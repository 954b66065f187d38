/*
 * Holds typed references to the slide menu layout: a scroll-view root holding a content area,
 * three lists and two text views. inflate builds the tree from fragment_home_slide_menu and hands
 * it to bind. bind looks up each required view in a fixed order and either builds the binding or
 * throws, naming the first missing ID. The constructor is private, so bind is the only way to get
 * an instance, and every field comes from a non-null lookup.
 */
package org.sytavik.wbpalmstar.uex11818.origin_c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for fragment_home_slide_menu (HomeSlideMenuFragment): only the views it reads.
 */
public final class FragmentHomeSlideMenuBinding implements ViewBinding {
    /**
     * rootView is private, so callers reach it only through getRoot, which returns it typed as
     * NestedScrollView rather than plain View.
     */
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView rvCategory;
    @NonNull
    public final RecyclerView rvFunction;
    @NonNull
    public final RecyclerView rvLanguage;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvVersion;

    private FragmentHomeSlideMenuBinding(
            @NonNull NestedScrollView rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView rvCategory,
            @NonNull RecyclerView rvFunction,
            @NonNull RecyclerView rvLanguage,
            @NonNull TextView tvTitle,
            @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.rvCategory = rvCategory;
        this.rvFunction = rvFunction;
        this.rvLanguage = rvLanguage;
        this.tvTitle = tvTitle;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeSlideMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeSlideMenuBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout params. Attaching is a separate addView after
        // inflation, so bind always receives the layout's own root, not parent.
        View root = inflater.inflate(R.layout.fragment_home_slide_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeSlideMenuBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block stands in for one if-else per view: any failed lookup breaks out to
        // the shared throw below, with id still set to that lookup's ID. For example, if
        // rv_function is missing, content_layout and rv_category are found, id is R.id.rv_function
        // at the break, and the message ends with that resource's name.
        missingId: {
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.rv_category;
            RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
            if (rvCategory == null) {
                break missingId;
            }

            id = R.id.rv_function;
            RecyclerView rvFunction = ViewBindings.findChildViewById(rootView, id);
            if (rvFunction == null) {
                break missingId;
            }

            id = R.id.rv_language;
            RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (rvLanguage == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // The cast requires the layout root to be a NestedScrollView. A different root type
            // throws ClassCastException even after all six lookups succeed.
            return new FragmentHomeSlideMenuBinding((NestedScrollView) rootView, contentLayout, rvCategory, rvFunction, rvLanguage, tvTitle, tvVersion);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
