/*
 * Wraps the jackpot_separator layout, whose root is itself the only view kept, an ImageView. bind
 * does no child lookups, so it can fail only on the null check or the cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the jackpot_separator layout: a single view. */
public final class SeparatorBinding implements ViewBinding {
    public final ImageView rootView;

    public SeparatorBinding(ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static SeparatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeparatorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jackpot_separator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeparatorBinding bind(@NonNull View rootView) {
        // This explicit null check stands in for the per-ID lookups the other bindings do; the
        // message is just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the view passed in is not an ImageView.
        return new SeparatorBinding((ImageView) rootView);
    }
}
