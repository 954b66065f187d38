/*
 * Binds the sprite item layout to a Group, an icon, two SpriteAnimationView children and two
 * texts, under a ConstraintLayout root. inflate inflates res.LayoutIds.spriteItem, attaches it to
 * the parent if asked, and hands the root to bind. bind resolves the six children in a fixed order
 * and throws a NullPointerException naming the first id it cannot find. The root is cast only
 * after all six lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.sytavik.wbpalmstar.uex11818.common.view.sprite.view.SpriteAnimationView;

public final class SpriteItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * A ConstraintLayout Group, so its visibility applies to the views it references in the
     * layout.
     */
    public final Group group;
    public final ImageView icon;
    /**
     * primarySprite and secondarySprite have the same type but separate ids, so each is its own
     * view object.
     */
    public final SpriteAnimationView primarySprite;
    public final SpriteAnimationView secondarySprite;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Stores the views unchecked; bind is the path that rejects missing ones.
     */
    public SpriteItemBinding(
            ConstraintLayout rootView,
            Group group,
            ImageView icon,
            SpriteAnimationView primarySprite,
            SpriteAnimationView secondarySprite,
            TextView titleText,
            TextView subtitleText) {
        this.rootView = rootView;
        this.group = group;
        this.icon = icon;
        this.primarySprite = primarySprite;
        this.secondarySprite = secondarySprite;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpriteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpriteItemBinding inflate(@NonNull LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams only, and attachment follows separately so that bind
        // gets the layout root.
        View root = inflater.inflate(res.LayoutIds.spriteItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpriteItemBinding bind(@NonNull View rootView) {
        int id;
        // Each miss breaks out here with id naming the view that failed.
        missingId: {
            // The group is checked first, so if it and other views are all absent, the error names
            // the group.
            id = res.ViewIds.spriteGroup;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = res.ViewIds.spriteIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = res.ViewIds.spritePrimary;
            SpriteAnimationView primarySprite = ViewBindings.findChildViewById(rootView, id);
            if (primarySprite == null) {
                break missingId;
            }

            // Looked up under its own id; a layout that provides only the primary sprite still
            // fails here.
            id = res.ViewIds.spriteSecondary;
            SpriteAnimationView secondarySprite = ViewBindings.findChildViewById(rootView, id);
            if (secondarySprite == null) {
                break missingId;
            }

            id = res.ViewIds.spriteTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = res.ViewIds.spriteSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Reached only when all six views were found, so every field is non-null.
            return new SpriteItemBinding((ConstraintLayout) rootView, group, icon, primarySprite,
                    secondarySprite, titleText, subtitleText);
        }
        // Reports the failing id by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
