/*
 * Binds the linear panel layout, whose root is a LinearLayout, to a caption TextView, with the
 * root also exposed as content. inflate inflates res.LayoutIds.linearPanel, attaches it to the
 * parent if asked, and passes the root to bind. bind throws a NullPointerException naming the
 * caption id if that view is absent.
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

public final class LinearPanelBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * The same object as rootView; bind passes the root for both.
     */
    public final LinearLayout content;
    public final TextView caption;

    public LinearPanelBinding(
            LinearLayout rootView,
            LinearLayout content,
            TextView caption) {
        this.rootView = rootView;
        this.content = content;
        this.caption = caption;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearPanelBinding inflate(@NonNull LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // The parent is used for LayoutParams only; attachment is manual so that bind sees the
        // layout's own root.
        View root = inflater.inflate(res.LayoutIds.linearPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup and without an id, so a root of the wrong type
            // raises ClassCastException, not the missing-view error. id is read after the block
            // only through the break below, and that break always follows its assignment, which
            // satisfies Java's definite-assignment rule.
            LinearLayout content = (LinearLayout) rootView;
            id = res.ViewIds.linearPanelCaption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as content.
            return new LinearPanelBinding(content, content, caption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
