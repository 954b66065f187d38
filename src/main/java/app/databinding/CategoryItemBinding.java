/*
 * Holds typed references to the category_item layout's root and its one child text view. inflate
 * builds the layout and passes its root to bind, which finds categoryName by ID and casts the root
 * to ConstraintLayout. When categoryName is absent, bind throws a NullPointerException naming the
 * missing ID by its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the category_item layout: one entry of the points-mall category strip. The root is a ConstraintLayout because the adapter adds and constrains the indicator in it.
 */
public final class CategoryItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView categoryName;

    /**
     * Stores both views without checks; only a binding made by bind is sure to hold a non-null
     * categoryName.
     */
    public CategoryItemBinding(
            ConstraintLayout rootView,
            TextView categoryName) {
        this.rootView = rootView;
        this.categoryName = categoryName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params because attach is false here; the
        // addView below does the attaching and throws when attachToParent is true with a null
        // parent.
        View root = inflater.inflate(R.layout.category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.categoryName;
            TextView categoryName = ViewBindings.findChildViewById(rootView, id);
            if (categoryName == null) {
                break missingId;
            }

            // Throws ClassCastException when the view passed to bind is not a ConstraintLayout.
            return new CategoryItemBinding((ConstraintLayout) rootView, categoryName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
