/*
 * Inflates or wraps the option_item layout and exposes its four child views plus the
 * ConstraintLayout root. bind requires tvText, ivSelected, vIndicator and tvOption all to be
 * present below the root and throws at the first one missing. The layout must therefore contain
 * all four, even any that a caller never touches.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the option_item layout: one option of a pop-up list, with a tick when chosen.
 */
public final class OptionItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvText;
    public final ImageView ivSelected;
    /** The bank selector's header row (HeaderListAdapter): its indicator bar and option text. */
    public final View vIndicator;
    public final TextView tvOption;

    public OptionItemBinding(
            ConstraintLayout rootView,
            TextView tvText,
            ImageView ivSelected,
            View vIndicator,
            TextView tvOption) {
        this.rootView = rootView;
        this.tvText = tvText;
        this.ivSelected = ivSelected;
        this.vIndicator = vIndicator;
        this.tvOption = tvOption;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OptionItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams here. Attaching happens below, and a null parent with
        // attachToParent true throws there.
        View root = inflater.inflate(R.layout.option_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionItemBinding bind(@NonNull View rootView) {
        int id;
        // On break, id still holds the lookup that failed, which the throw below names.
        missingId: {
            id = R.id.tvText;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.ivSelected;
            // ivSelected must be an ImageView. A view of another class under this id fails with
            // ClassCastException rather than the missing-view message.
            ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivSelected == null) {
                break missingId;
            }

            id = R.id.vIndicator;
            View vIndicator = ViewBindings.findChildViewById(rootView, id);
            if (vIndicator == null) {
                break missingId;
            }

            id = R.id.tvOption;
            TextView tvOption = ViewBindings.findChildViewById(rootView, id);
            if (tvOption == null) {
                break missingId;
            }

            // Reached only when all four views were found. The root cast comes after them.
            return new OptionItemBinding((ConstraintLayout) rootView, tvText, ivSelected, vIndicator, tvOption);
        }
        // Example: if tvText and ivSelected exist but vIndicator does not, id equals
        // R.id.vIndicator here and the message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
