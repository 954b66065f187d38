/*
 * Gives typed access to the item_floating_button layout: a FrameLayout root holding ivIcon and a
 * SpriteSheetView named spriteView. The inflate overloads inflate the layout, optionally add it to
 * parent, and pass the root to bind. bind finds ivIcon and then spriteView. If either is missing,
 * it throws a NullPointerException with that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import org.sytavik.wbpalmstar.uex11818.common.view.sprite.view.SpriteSheetView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_floating_button layout: the views its users read. */
public final class ItemFloatingButtonBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView ivIcon;
    /**
     * Declared with its concrete class, so the view under this id must be a SpriteSheetView.
     */
    public final SpriteSheetView spriteView;

    public ItemFloatingButtonBinding(FrameLayout rootView, ImageView ivIcon, SpriteSheetView spriteView) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.spriteView = spriteView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFloatingButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFloatingButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind gets this root, not parent; parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.item_floating_button, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFloatingButtonBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id before searching, so breaking out leaves id set to the view
        // that was not found.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.spriteView;
            // The result is used as a SpriteSheetView, so a different view class under this id
            // fails there.
            SpriteSheetView spriteView = ViewBindings.findChildViewById(rootView, id);
            if (spriteView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new ItemFloatingButtonBinding((FrameLayout) rootView, ivIcon, spriteView);
        }
        // Builds the error text from the resource name of the last id tried, which is the missing
        // one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
