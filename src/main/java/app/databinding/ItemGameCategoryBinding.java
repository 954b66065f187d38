/*
 * Wraps an inflated item_game_category layout whose root is a LinearLayout. It exposes the
 * category text, a divider, the venue text, a FlexboxLayout container, three category images and a
 * red-dot view. inflate builds the hierarchy and bind resolves all eight children by id, stopping
 * at the first one that is absent. The public constructor also lets callers assemble an instance
 * from views they already hold.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.flexbox.FlexboxLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_game_category layout: the views its users read. */
public final class ItemGameCategoryBinding implements ViewBinding {
    /**
     * Public and typed LinearLayout, so code reading the root directly gets LinearLayout rather
     * than ConstraintLayout methods.
     */
    public final LinearLayout rootView;
    public final TextView tvCategory;
    public final View divider;
    public final TextView tvGameVenue;
    public final FlexboxLayout flexboxLayout;
    public final ImageView viewCategoryBg;
    public final ImageView ivCategoryShadow;
    public final ImageView ivCategory;
    public final View redDot;

    /**
     * Stores the given views as-is, with no null or hierarchy check; bind is the path that
     * confirms each view exists first.
     */
    public ItemGameCategoryBinding(LinearLayout rootView, TextView tvCategory, View divider, TextView tvGameVenue, FlexboxLayout flexboxLayout, ImageView viewCategoryBg, ImageView ivCategoryShadow, ImageView ivCategory, View redDot) {
        this.rootView = rootView;
        this.tvCategory = tvCategory;
        this.divider = divider;
        this.tvGameVenue = tvGameVenue;
        this.flexboxLayout = flexboxLayout;
        this.viewCategoryBg = viewCategoryBg;
        this.ivCategoryShadow = ivCategoryShadow;
        this.ivCategory = ivCategory;
        this.redDot = redDot;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the row's root receives no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameCategoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching while still letting the parent supply layout
        // params. With attachToParent true the parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.item_game_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameCategoryBinding bind(@NonNull View rootView) {
        int id;
        // id changes just before each lookup, so on a break it holds the missing one. Example: if
        // tvCategory and divider are found but tvGameVenue is not, the block exits with id equal
        // to R.id.tvGameVenue, and the five lookups after it are skipped.
        missingId: {
            id = R.id.tvCategory;
            TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvCategory == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tvGameVenue;
            TextView tvGameVenue = ViewBindings.findChildViewById(rootView, id);
            if (tvGameVenue == null) {
                break missingId;
            }

            id = R.id.flexboxLayout;
            // FlexboxLayout comes from the flexbox library. Because findChildViewById is generic,
            // a view with this id of another class makes the assignment throw ClassCastException
            // instead of returning null.
            FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
            if (flexboxLayout == null) {
                break missingId;
            }

            id = R.id.viewCategoryBg;
            ImageView viewCategoryBg = ViewBindings.findChildViewById(rootView, id);
            if (viewCategoryBg == null) {
                break missingId;
            }

            id = R.id.ivCategoryShadow;
            ImageView ivCategoryShadow = ViewBindings.findChildViewById(rootView, id);
            if (ivCategoryShadow == null) {
                break missingId;
            }

            id = R.id.ivCategory;
            ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
            if (ivCategory == null) {
                break missingId;
            }

            id = R.id.redDot;
            View redDot = ViewBindings.findChildViewById(rootView, id);
            if (redDot == null) {
                break missingId;
            }

            // Casting to LinearLayout throws ClassCastException if the layout's root is of another
            // type.
            return new ItemGameCategoryBinding((LinearLayout) rootView, tvCategory, divider, tvGameVenue, flexboxLayout, viewCategoryBg, ivCategoryShadow, ivCategory, redDot);
        }
        // Converts the numeric id into its package:type/entry resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
