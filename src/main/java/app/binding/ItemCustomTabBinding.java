/*
 * Gives typed access to the item_custom_tab layout: the root ConstraintLayout with ivIcon, tvTitle
 * and vIndicator. The inflate overloads inflate the layout without attaching it, optionally add it
 * to parent, and then call bind. bind finds the three views in order. It stops at the first absent
 * one and throws a NullPointerException carrying that view's resource name.
 */
package app.binding;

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
 * Binding for the item_custom_tab layout; every field is non-null once bind returns.
 */
public final class ItemCustomTabBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    /**
     * Typed as plain View, so the layout may use any view class under the vIndicator id.
     */
    public final View vIndicator;

    public ItemCustomTabBinding(
            ConstraintLayout rootView,
            ImageView ivIcon,
            TextView tvTitle,
            View vIndicator) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.vIndicator = vIndicator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCustomTabBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with false supplies layout params without attaching, so the root returned
        // here is the item, not parent.
        View root = inflater.inflate(R.layout.item_custom_tab, parent, false);
        // When attachToParent is true, parent must not be null, or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCustomTabBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a break jumps to the error path with id still set to the id whose lookup
        // returned null.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vIndicator;
            // A missing vIndicator is fatal even though it is only a View.
            View vIndicator = ViewBindings.findChildViewById(rootView, id);
            if (vIndicator == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new ItemCustomTabBinding((ConstraintLayout) rootView, ivIcon, tvTitle, vIndicator);
        }
        // Only reached after a failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
