/*
 * Binds the single-text layout to its one caption TextView, with a ConstraintLayout as the root.
 * inflate inflates res.LayoutIds.singleText, attaches it to the parent if asked, and passes the
 * inflated root to bind. bind finds the caption among the root's descendants or throws a
 * NullPointerException naming its id. The root is cast only after the caption is found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView caption;

    public SingleTextBinding(
            ConstraintLayout rootView,
            TextView caption) {
        this.rootView = rootView;
        this.caption = caption;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleTextBinding inflate(@NonNull LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        // Passing the parent gives the root matching LayoutParams; attachment is done separately
        // so that bind receives the root itself.
        View root = inflater.inflate(res.LayoutIds.singleText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The only lookup; a miss leaves id here for the error message.
            id = res.ViewIds.singleTextCaption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // Reached only when the caption exists; the root cast can still fail if the layout
            // root is not a ConstraintLayout.
            return new SingleTextBinding((ConstraintLayout) rootView, caption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
