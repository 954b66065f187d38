/*
 * Holds the vip_detail_item views: a LinearLayout root, also exposed as container, plus a divider,
 * the title, subtitle and note texts and a features LinearLayout. Both inflate overloads pass the
 * root to bind. bind resolves the five children by id in a fixed order and throws, naming the
 * first one that is absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the vip_detail_item layout: the views its users read. */
public final class VipDetailItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    /** The root itself, as the VIP details list names it. */
    public final LinearLayout container;
    public final View divider;
    public final TextView title;
    public final TextView subtitle;
    public final TextView note;
    public final LinearLayout features;

    public VipDetailItemBinding(LinearLayout rootView, View divider, TextView title, TextView subtitle, TextView note, LinearLayout features) {
        this.rootView = rootView;
        // container and rootView are the same object, so changes made through either name affect
        // one view.
        this.container = rootView;
        this.divider = divider;
        this.title = title;
        this.subtitle = subtitle;
        this.note = note;
        this.features = features;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipDetailItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vip_detail_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipDetailItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order divider, title, subtitle, note, features. id is assigned before
        // each search, so a break out of this block leaves it naming the view that was not found.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.note;
            TextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            id = R.id.features;
            // The generic result of findChildViewById is cast to LinearLayout on assignment, so a
            // different view class under this id fails with ClassCastException instead of the
            // missing-view error.
            LinearLayout features = ViewBindings.findChildViewById(rootView, id);
            if (features == null) {
                break missingId;
            }

            return new VipDetailItemBinding((LinearLayout) rootView, divider, title, subtitle, note, features);
        }
        // Reached only through a break. The thrown NullPointerException carries the resource name
        // of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
