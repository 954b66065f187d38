/*
 * Binds the item_tab layout, which holds two sets of tab views under one FrameLayout root. bind
 * requires all seven child ids to be present, so a layout holding only one set fails even when its
 * user reads fewer views. inflate inflates without attaching and attaches by hand if asked. bind
 * then looks up ids in order and throws on the first absent one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_tab layout: the views its users read (TabAdapter: iv, tv, ivDivider; CategoryTabAdapter: tabBackground, ivTabIcon, tvTabName, selectedIndicator). */
public final class ItemTabBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * A FrameLayout nested inside the root FrameLayout; bind expects this type under its id.
     */
    public final FrameLayout tabBackground;
    public final ImageView ivTabIcon;
    public final TextView tvTabName;
    public final ImageView iv;
    public final TextView tv;
    /**
     * Typed as plain View, so any view class under this id passes the lookup.
     */
    public final View selectedIndicator;
    public final ImageView ivDivider;

    /**
     * Public and unchecked; fields are guaranteed non-null only when built by bind.
     */
    public ItemTabBinding(FrameLayout rootView, FrameLayout tabBackground, ImageView ivTabIcon, TextView tvTabName, ImageView iv, TextView tv, View selectedIndicator, ImageView ivDivider) {
        this.rootView = rootView;
        this.tabBackground = tabBackground;
        this.ivTabIcon = ivTabIcon;
        this.tvTabName = tvTabName;
        this.iv = iv;
        this.tv = tv;
        this.selectedIndicator = selectedIndicator;
        this.ivDivider = ivDivider;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTabBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with false, then added by addView only when attachToParent is true; that case
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTabBinding bind(@NonNull View rootView) {
        // Tracks the current id, so the throw after the block names the first view not found.
        int id;
        missingId: {
            id = R.id.tabBackground;
            FrameLayout tabBackground = ViewBindings.findChildViewById(rootView, id);
            if (tabBackground == null) {
                break missingId;
            }

            id = R.id.ivTabIcon;
            ImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTabIcon == null) {
                break missingId;
            }

            id = R.id.tvTabName;
            TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
            if (tvTabName == null) {
                break missingId;
            }

            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            id = R.id.selectedIndicator;
            View selectedIndicator = ViewBindings.findChildViewById(rootView, id);
            if (selectedIndicator == null) {
                break missingId;
            }

            id = R.id.ivDivider;
            ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
            if (ivDivider == null) {
                break missingId;
            }

            // The root is cast, not looked up, so it must itself be a FrameLayout.
            return new ItemTabBinding((FrameLayout) rootView, tabBackground, ivTabIcon, tvTabName, iv, tv, selectedIndicator, ivDivider);
        }
        // Example: if iv is absent, tabBackground, ivTabIcon and tvTabName pass, the break leaves
        // id as R.id.iv, and the message ends with id/iv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
