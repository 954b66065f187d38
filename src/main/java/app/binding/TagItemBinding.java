/*
 * Holds a tag_item row: a LinearLayout root and three children, an image placed between two texts
 * in field order. It follows the same path as the other bindings: inflate without attaching,
 * attach on request, then resolve each child by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the tag_item layout: the views its users read. */
public final class TagItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvNumber;
    public final ImageView ivTag;
    public final TextView tvCount;

    public TagItemBinding(LinearLayout rootView, TextView tvNumber, ImageView ivTag, TextView tvCount) {
        this.rootView = rootView;
        this.tvNumber = tvNumber;
        this.ivTag = ivTag;
        this.tvCount = tvCount;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TagItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TagItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching keeps the returned view as the row root,
        // which bind casts to LinearLayout.
        View root = inflater.inflate(R.layout.tag_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TagItemBinding bind(@NonNull View rootView) {
        int id;
        // The three lookups run in the order tvNumber, ivTag, tvCount; the first null breaks to
        // the throw with id left on that lookup.
        missingId: {
            id = R.id.tvNumber;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.ivTag;
            ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
            if (ivTag == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            // The cast to LinearLayout comes after the lookups, so a root of another class fails
            // here with ClassCastException.
            return new TagItemBinding((LinearLayout) rootView, tvNumber, ivTag, tvCount);
        }
        // A missing child is fatal: the message carries the full resource name, and no partial
        // binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
