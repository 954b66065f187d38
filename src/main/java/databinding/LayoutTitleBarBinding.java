/*
 * Gives typed access to the layout_title_bar layout, whose RelativeLayout root is the bar itself.
 * bind takes the root as toolBar without a lookup, then finds back, title and rightButton by id in
 * that order. It builds the binding only when all three exist, and the first absent one is named
 * in a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the layout_title_bar layout: the views its users read. */
public final class LayoutTitleBarBinding implements ViewBinding {
    public final RelativeLayout rootView;
    /**
     * Same object as rootView, since bind assigns the root to both.
     */
    public final RelativeLayout toolBar;
    public final ImageView back;
    public final TextView title;
    public final TextView rightButton;

    public LayoutTitleBarBinding(RelativeLayout rootView, RelativeLayout toolBar, ImageView back, TextView title, TextView rightButton) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.back = back;
        this.title = title;
        this.rightButton = rightButton;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is honoured by the addView below, not by the inflater; with a null parent
        // that call throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTitleBarBinding bind(@NonNull View rootView) {
        int id;
        // The cast inside runs before any id is set or looked up, so a root that is not a
        // RelativeLayout throws ClassCastException before any missing-id check.
        missingId: {
            // The bar is the root view itself.
            RelativeLayout toolBar = (RelativeLayout) rootView;

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.rightButton;
            TextView rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            // rootView is cast again here for the root field; toolBar already holds the same
            // object.
            return new LayoutTitleBarBinding((RelativeLayout) rootView, toolBar, back, title, rightButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
