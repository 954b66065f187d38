/*
 * Binds the item_promotion_tab layout, a FrameLayout root holding a text view and an image view.
 * inflate builds the views and hands the root to bind, which finds both children and throws an
 * exception naming the first one absent.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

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

/** Binding for the item_promotion_tab layout: the views its users read. */
public final class ItemPromotionTabBinding implements ViewBinding {
    /**
     * bind casts the root to FrameLayout; a root of another type throws ClassCastException.
     */
    public final FrameLayout rootView;
    public final TextView tabText;
    public final ImageView ivRedDot;

    public ItemPromotionTabBinding(FrameLayout rootView, TextView tabText, ImageView ivRedDot) {
        this.rootView = rootView;
        this.tabText = tabText;
        this.ivRedDot = ivRedDot;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPromotionTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPromotionTabBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false; the root is added to parent by hand when attachToParent is
        // true, so that case needs a non-null parent.
        View root = inflater.inflate(R.layout.item_promotion_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPromotionTabBinding bind(@NonNull View rootView) {
        int id;
        // If tabText is found but ivRedDot is not, id is R.id.ivRedDot when the block is left, so
        // the exception names that view.
        missingId: {
            id = R.id.tabText;
            TextView tabText = ViewBindings.findChildViewById(rootView, id);
            if (tabText == null) {
                break missingId;
            }

            id = R.id.ivRedDot;
            ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
            if (ivRedDot == null) {
                break missingId;
            }

            return new ItemPromotionTabBinding((FrameLayout) rootView, tabText, ivRedDot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
