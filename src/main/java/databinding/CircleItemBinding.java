/*
 * Binds the circle_item layout, whose LinearLayout root must contain a TextView, a RecyclerView
 * and one more view. Inflating passes the new root to bind, which looks up the three children in
 * order and throws a NullPointerException naming the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the circle_item layout: the views its users read. */
public final class CircleItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvTitle;
    public final RecyclerView rvContent;
    /**
     * Declared as plain View, so the layout may use any view class under this ID without a cast
     * failing.
     */
    public final View clPaddingLineLayout;

    /**
     * Keeps the references only. Non-null values are guaranteed when the object comes from bind.
     */
    public CircleItemBinding(LinearLayout rootView, TextView tvTitle, RecyclerView rvContent, View clPaddingLineLayout) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.rvContent = rvContent;
        this.clPaddingLineLayout = clPaddingLineLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CircleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircleItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false leaves attaching to the addView below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.circle_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CircleItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the missing view.
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.rvContent;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.clPaddingLineLayout;
            View clPaddingLineLayout = ViewBindings.findChildViewById(rootView, id);
            if (clPaddingLineLayout == null) {
                break missingId;
            }

            // Runs only after all three lookups succeeded. The root must be a LinearLayout.
            return new CircleItemBinding((LinearLayout) rootView, tvTitle, rvContent, clPaddingLineLayout);
        }
        // Example: if tvTitle and rvContent exist but clPaddingLineLayout does not, the message
        // ends with the full resource name of R.id.clPaddingLineLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
