/*
 * Binds the push_message_item layout: a LinearLayout root with three text views and a divider-like
 * view named line. inflate creates the tree and passes it to bind. bind looks up the four children
 * in order and stops at the first one missing, throwing with its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the push_message_item layout: the views its users read. */
public final class PushMessageItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvMessage;
    public final TextView tvAddTime;
    /**
     * Typed as plain View, so any kind of view carrying this id satisfies the lookup.
     */
    public final View line;

    /**
     * Arguments are positional, and the three TextView parameters can be swapped without a compile
     * error.
     */
    public PushMessageItemBinding(LinearLayout rootView, TextView tvTitle, TextView tvMessage, TextView tvAddTime, View line) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
        this.tvAddTime = tvAddTime;
        this.line = line;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PushMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PushMessageItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false flag defers attaching to the branch below, so the root is added to parent only
        // once at most.
        View root = inflater.inflate(R.layout.push_message_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PushMessageItemBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the constructor call and leaves id at the view that was
        // not found.
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvAddTime;
            TextView tvAddTime = ViewBindings.findChildViewById(rootView, id);
            if (tvAddTime == null) {
                break missingId;
            }

            id = R.id.line;
            // With View as the target type no cast can fail here; only a missing id stops the
            // binding.
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            // The LinearLayout cast fails with a ClassCastException for any other root type.
            return new PushMessageItemBinding((LinearLayout) rootView, tvTitle, tvMessage, tvAddTime, line);
        }
        // Reached only when a lookup returned null; the message carries that view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
