/*
 * Binds the product_thumb_item layout: a FrameLayout root holding a single ImageView,
 * ivProductThumb. inflate creates the tree and passes it to bind. bind throws a
 * NullPointerException naming ivProductThumb when that view is absent, and otherwise casts the
 * root and returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the product_thumb_item layout: one product thumbnail.
 */
public final class ProductThumbItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView ivProductThumb;

    public ProductThumbItemBinding(
            FrameLayout rootView,
            ImageView ivProductThumb) {
        this.rootView = rootView;
        this.ivProductThumb = ivProductThumb;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductThumbItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the frame is inflated detached and has no layout params from a parent
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductThumbItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the frame. When attachToParent is true, the frame is added
        // with addView afterwards, and the frame, not the parent, is passed to bind.
        View root = inflater.inflate(R.layout.product_thumb_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductThumbItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivProductThumb;
            ImageView ivProductThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivProductThumb == null) {
                break missingId;
            }

            // With a single required child, reaching this line means the lookup succeeded, and the
            // FrameLayout cast is the only check left.
            return new ProductThumbItemBinding((FrameLayout) rootView, ivProductThumb);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
