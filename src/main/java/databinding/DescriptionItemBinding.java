/*
 * Wraps the description_item layout, whose FrameLayout root holds one required text view, so
 * callers get that view as a field after a single checked lookup.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the description_item layout: the product description row.
 */
public final class DescriptionItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView descriptionText;

    public DescriptionItemBinding(
            FrameLayout rootView,
            TextView descriptionText) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DescriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; attaching is done by addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.description_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DescriptionItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With just one lookup, any break means this ID is the one reported. A root that is
            // not a ViewGroup also lands here, since the search covers only its children.
            id = R.id.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // The cast comes after the check, so a non-FrameLayout root that does contain
            // descriptionText still fails, with a ClassCastException.
            return new DescriptionItemBinding((FrameLayout) rootView, descriptionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
