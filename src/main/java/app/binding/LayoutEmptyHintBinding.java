/*
 * Wraps the layout_empty_hint layout, a FrameLayout root holding a single ImageView. Both inflate
 * paths end in bind, which resolves ivEmptyHint and either returns the binding or throws a
 * NullPointerException whose message carries that id's resource name.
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

/** Binding for the layout_empty_hint layout: the views its users read. */
public final class LayoutEmptyHintBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView ivEmptyHint;

    public LayoutEmptyHintBinding(FrameLayout rootView, ImageView ivEmptyHint) {
        this.rootView = rootView;
        this.ivEmptyHint = ivEmptyHint;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmptyHintBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because inflating with true would return parent instead of the
        // layout's own root, and bind must receive that root. Attaching is done afterwards with
        // addView only when requested.
        View root = inflater.inflate(R.layout.layout_empty_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmptyHintBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivEmptyHint;
            ImageView ivEmptyHint = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyHint == null) {
                break missingId;
            }

            return new LayoutEmptyHintBinding((FrameLayout) rootView, ivEmptyHint);
        }
        // Only the ivEmptyHint lookup can break out of the block, so the message always names that
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
