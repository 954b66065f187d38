/*
 * Binds the six child views of the menu_item layout to final fields. bind looks up the ids in
 * field order and breaks out at the first absent one, so the thrown message names exactly one id
 * even if several are missing. Instances exist only through bind, because the constructor is
 * private.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for menu_item (MenuAdapter): only the views it reads.
 */
public final class MenuItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivFunction;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvNew;
    @NonNull
    public final ImageView ivRedDot;
    @NonNull
    public final ImageView ivArrow;
    /**
     * Typed as plain View, so the lookup accepts any view class under this id.
     */
    @NonNull
    public final View spacer;

    private MenuItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivFunction,
            @NonNull TextView tvTitle,
            @NonNull TextView tvNew,
            @NonNull ImageView ivRedDot,
            @NonNull ImageView ivArrow,
            @NonNull View spacer) {
        this.rootView = rootView;
        this.ivFunction = ivFunction;
        this.tvTitle = tvTitle;
        this.tvNew = tvNew;
        this.ivRedDot = ivRedDot;
        this.ivArrow = ivArrow;
        this.spacer = spacer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so parent lends layout params; addView below then needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuItemBinding bind(@NonNull View rootView) {
        // The id currently being resolved; after a break it identifies the missing view.
        int id;
        missingId: {
            id = R.id.iv_function;
            ImageView ivFunction = ViewBindings.findChildViewById(rootView, id);
            if (ivFunction == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_new;
            TextView tvNew = ViewBindings.findChildViewById(rootView, id);
            if (tvNew == null) {
                break missingId;
            }

            id = R.id.iv_red_dot;
            ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
            if (ivRedDot == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.spacer;
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            // Reached only after all six lookups; the root must be a ConstraintLayout for the
            // cast.
            return new MenuItemBinding((ConstraintLayout) rootView, ivFunction, tvTitle, tvNew, ivRedDot, ivArrow, spacer);
        }
        // Example: a layout without iv_red_dot passes the first three lookups, breaks at the
        // fourth, and the message carries the resource name of iv_red_dot.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
