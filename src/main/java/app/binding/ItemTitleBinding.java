/*
 * Exposes the title TextView and the divider of the item_title layout as fields. inflate delegates
 * to bind, which fetches title and then vDivider and throws a NullPointerException naming
 * whichever id it failed on first. On success it casts the root to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_title layout: the views its users read. */
public final class ItemTitleBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView title;
    /**
     * Held as a plain View, so the layout may use any View type for vDivider without bind failing
     * on its type.
     */
    public final View vDivider;

    public ItemTitleBinding(LinearLayout rootView, TextView title, View vDivider) {
        this.rootView = rootView;
        this.title = title;
        this.vDivider = vDivider;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.vDivider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            // The cast runs only after both lookups succeed, so a root that is not a LinearLayout
            // produces ClassCastException rather than the missing-id message.
            return new ItemTitleBinding((LinearLayout) rootView, title, vDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
