/*
 * Binds the image and name views of the item_slide_menu_category layout. inflate inflates the
 * layout without attaching it, adds the root to parent when asked, and then calls bind, which
 * looks up both views by id. The private constructor leaves inflate and bind as the only ways to
 * get an instance.
 */
package ax;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for item_slide_menu_category (menu2 CategoryAdapter): only the views it reads.
 */
public final class ItemCategoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivCategory;
    @NonNull
    public final TextView tvTypeName;

    private ItemCategoryBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivCategory,
            @NonNull TextView tvTypeName) {
        this.rootView = rootView;
        this.ivCategory = ivCategory;
        this.tvTypeName = tvTypeName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params; attaching is done by addView, so
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_slide_menu_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it still holds the missing view's id for
        // the exception message. If the root is not a ConstraintLayout, the cast throws a
        // ClassCastException instead.
        missingId: {
            id = R.id.iv_category;
            ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
            if (ivCategory == null) {
                break missingId;
            }

            id = R.id.tv_type_name;
            TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeName == null) {
                break missingId;
            }

            return new ItemCategoryBinding((ConstraintLayout) rootView, ivCategory, tvTypeName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
