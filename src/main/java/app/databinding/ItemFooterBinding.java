/*
 * Wraps an inflated item_footer layout whose only looked-up child is the icon image. inflate
 * builds the hierarchy, and bind checks that iv_icon exists before constructing the binding; if it
 * does not, bind throws with that id's resource name.
 */
package app.databinding;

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
 * Binding for item_footer (ZenvoDexAdapter): only the views it reads.
 */
public final class ItemFooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivIcon;

    /**
     * Private; bind is the only caller, and only after the icon lookup has succeeded.
     */
    private ItemFooterBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivIcon) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the footer root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFooterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, and the parent only supplies layout params.
        // With attachToParent true the parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.item_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFooterBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the labeled block either returns the binding or falls through to
        // the error with id set to R.id.iv_icon.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // Casting to ConstraintLayout throws ClassCastException if the layout's root is
            // another type.
            return new ItemFooterBinding((ConstraintLayout) rootView, ivIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
