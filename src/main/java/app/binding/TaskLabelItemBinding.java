/*
 * Binds the task_label_item layout, a FrameLayout root wrapping one text child, so callers can
 * inflate it and reach both as typed fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the task_label_item layout: the views its users read. */
public final class TaskLabelItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView text;

    public TaskLabelItemBinding(FrameLayout rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskLabelItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching returns the label root itself, with params from the
        // parent, before the optional addView.
        View root = inflater.inflate(R.layout.task_label_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskLabelItemBinding bind(@NonNull View rootView) {
        int id;
        // With one child, the block either finds the text view and returns, or leaves id on it for
        // the message.
        missingId: {
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root must be a FrameLayout; that cast is made only after the text child is
            // found.
            return new TaskLabelItemBinding((FrameLayout) rootView, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
