/*
 * Holds direct references to the views of the rectangle_item layout so callers reach them without
 * repeated lookups. The two inflate methods build the layout and hand its root to bind, and bind
 * can also be called on a root that is already inflated. bind looks up the four child IDs in a
 * fixed order. It builds the instance only when all four are found; otherwise it throws, naming
 * the first ID it could not find.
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

/** Binding for the rectangle_item layout: the views its users read. */
public final class RectangleItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View dividerTop;
    public final TextView tvTitle;
    public final View dividerBottom;
    public final RecyclerView rvContent;

    public RectangleItemBinding(LinearLayout rootView, View dividerTop, TextView tvTitle, View dividerBottom, RecyclerView rvContent) {
        this.rootView = rootView;
        this.dividerTop = dividerTop;
        this.tvTitle = tvTitle;
        this.dividerBottom = dividerBottom;
        this.rvContent = rvContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RectangleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent and false mean the returned root is detached and has no layout
        // parameters taken from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RectangleItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself rather than
        // the parent, while a given parent still supplies layout parameters; with attachToParent
        // true and a null parent, addView below throws NullPointerException.
        View root = inflater.inflate(R.layout.rectangle_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RectangleItemBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID looked up last, so breaking out of this block lets the lines
        // after it name the missing view; e.g. if tvTitle is absent, the break follows its check,
        // dividerBottom and rvContent are never searched, and the message names tvTitle.
        missingId: {
            id = R.id.dividerTop;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.dividerBottom;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = R.id.rvContent;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new RectangleItemBinding((LinearLayout) rootView, dividerTop, tvTitle, dividerBottom, rvContent);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
