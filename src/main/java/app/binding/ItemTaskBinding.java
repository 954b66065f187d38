/*
 * Wraps the item_task layout so its title text and its ImageView are reachable as fields. inflate
 * builds the tree and delegates to bind, which looks up tvTitle and then ivNotifyRedPoint and
 * throws on the first one that is absent.
 */
package app.binding;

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

/** Binding for the item_task layout: the views its users read. */
public final class ItemTaskBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvTitle;
    public final ImageView ivNotifyRedPoint;

    public ItemTaskBinding(ConstraintLayout rootView, TextView tvTitle, ImageView ivNotifyRedPoint) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.ivNotifyRedPoint = ivNotifyRedPoint;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater derive layout parameters from
        // it without adding the view. The optional addView afterwards does the attaching, and it
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order decides the reported id: with both views missing, id is still
            // R.id.tvTitle when the break fires, so only tvTitle appears in the message.
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ivNotifyRedPoint;
            ImageView ivNotifyRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivNotifyRedPoint == null) {
                break missingId;
            }

            return new ItemTaskBinding((ConstraintLayout) rootView, tvTitle, ivNotifyRedPoint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
