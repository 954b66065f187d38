/*
 * Binds the promo_item layout, which has a ConstraintLayout root with one image and one text
 * child. inflate creates the tree and calls bind. bind requires both children and throws, naming
 * the first absent one, if either is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the promo_item layout: the views its users read. */
public final class PromoItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView image;
    public final TextView text;

    /**
     * Public and unchecked: unlike bind, it accepts null views.
     */
    public PromoItemBinding(ConstraintLayout rootView, ImageView image, TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PromoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromoItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then attaches below only if attachToParent is true, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.promo_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromoItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // image is checked before text, so a layout missing both reports the image id.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails at this cast even when both children
            // exist.
            return new PromoItemBinding((ConstraintLayout) rootView, image, text);
        }
        // id is the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
