/*
 * Gives typed access to the two children of the picture_item layout, a background view and an
 * ImageView, under a ConstraintLayout root. inflate builds the view tree and passes it to bind,
 * and bind can also be called on a tree the caller already holds. bind throws if either child is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the picture_item layout: one product picture over its rounded background.
 */
public final class PictureItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Typed only as View, so bind accepts any view class carrying this id.
     */
    public final View vBackground;
    public final ImageView ivProductPicture;

    public PictureItemBinding(
            ConstraintLayout rootView,
            View vBackground,
            ImageView ivProductPicture) {
        this.rootView = rootView;
        this.vBackground = vBackground;
        this.ivProductPicture = ivProductPicture;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PictureItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PictureItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the row itself. With attachToParent true, the row is added
        // through addView, which places it after the parent's existing children.
        View root = inflater.inflate(R.layout.picture_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PictureItemBinding bind(@NonNull View rootView) {
        int id;
        // vBackground is checked before ivProductPicture, so if both are absent the exception
        // names vBackground.
        missingId: {
            id = R.id.vBackground;
            View vBackground = ViewBindings.findChildViewById(rootView, id);
            if (vBackground == null) {
                break missingId;
            }

            id = R.id.ivProductPicture;
            ImageView ivProductPicture = ViewBindings.findChildViewById(rootView, id);
            if (ivProductPicture == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens last, so a missing child is reported before a
            // wrong root type.
            return new PictureItemBinding((ConstraintLayout) rootView, vBackground, ivProductPicture);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
