/*
 * Binds the product_item layout, giving typed references to fifteen children under a
 * ConstraintLayout root: seven TextViews, four ImageViews, two plain Views and two Groups. bind
 * checks the ids one by one in field order and throws on the first absent one, so any binding it
 * returns holds all fifteen. The Group fields let a caller change the visibility of several views
 * at once, because a ConstraintLayout Group applies its own visibility to each view it references.
 * Which views those are is set in the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the product_item layout: one product card of the points-mall grid.
 */
public final class ProductItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Typed as plain View, like viewSoldOutBackground, so this binding fixes only the id, not the
     * widget class.
     */
    public final View viewCardBackground;
    public final ImageView ivFundBackground;
    public final ImageView ivProductPicture;
    public final TextView tvFundValue;
    public final View viewSoldOutBackground;
    public final TextView tvSoldOut;
    public final ImageView ivDiscount;
    public final TextView tvDiscountPercentage;
    public final TextView tvProductName;
    public final ImageView ivPointIcon;
    public final TextView tvPoints;
    public final TextView tvOriginalPoints;
    public final TextView tvStock;
    /**
     * A ConstraintLayout Group: setting its visibility also sets it on each view the layout lists
     * for it, so this one field can show or hide several views together. The member views keep
     * their own fields here for changing their content.
     */
    public final Group groupDiscountTag;
    /**
     * Works like groupDiscountTag for its own set of views. Both Group fields are the last lookups
     * in bind.
     */
    public final Group groupSoldOut;

    /**
     * Sixteen positional parameters with repeated types. A caller building this directly must keep
     * the field order, because swapping two TextViews still compiles but binds the wrong views.
     */
    public ProductItemBinding(
            ConstraintLayout rootView,
            View viewCardBackground,
            ImageView ivFundBackground,
            ImageView ivProductPicture,
            TextView tvFundValue,
            View viewSoldOutBackground,
            TextView tvSoldOut,
            ImageView ivDiscount,
            TextView tvDiscountPercentage,
            TextView tvProductName,
            ImageView ivPointIcon,
            TextView tvPoints,
            TextView tvOriginalPoints,
            TextView tvStock,
            Group groupDiscountTag,
            Group groupSoldOut) {
        this.rootView = rootView;
        this.viewCardBackground = viewCardBackground;
        this.ivFundBackground = ivFundBackground;
        this.ivProductPicture = ivProductPicture;
        this.tvFundValue = tvFundValue;
        this.viewSoldOutBackground = viewSoldOutBackground;
        this.tvSoldOut = tvSoldOut;
        this.ivDiscount = ivDiscount;
        this.tvDiscountPercentage = tvDiscountPercentage;
        this.tvProductName = tvProductName;
        this.ivPointIcon = ivPointIcon;
        this.tvPoints = tvPoints;
        this.tvOriginalPoints = tvOriginalPoints;
        this.tvStock = tvStock;
        this.groupDiscountTag = groupDiscountTag;
        this.groupSoldOut = groupSoldOut;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater builds the card with the parent's layout params but does not attach it.
        // Attaching, when requested, is a separate addView, and the card itself is what bind
        // receives.
        View root = inflater.inflate(R.layout.product_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductItemBinding bind(@NonNull View rootView) {
        int id;
        // The fifteen lookups run in field order, and the first absent id ends the block. For
        // example, a layout lacking both tvStock and groupSoldOut fails at tvStock, the thirteenth
        // check, and the message names tvStock.
        missingId: {
            id = R.id.viewCardBackground;
            View viewCardBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewCardBackground == null) {
                break missingId;
            }

            id = R.id.ivFundBackground;
            ImageView ivFundBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivFundBackground == null) {
                break missingId;
            }

            id = R.id.ivProductPicture;
            ImageView ivProductPicture = ViewBindings.findChildViewById(rootView, id);
            if (ivProductPicture == null) {
                break missingId;
            }

            id = R.id.tvFundValue;
            TextView tvFundValue = ViewBindings.findChildViewById(rootView, id);
            if (tvFundValue == null) {
                break missingId;
            }

            id = R.id.viewSoldOutBackground;
            View viewSoldOutBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewSoldOutBackground == null) {
                break missingId;
            }

            id = R.id.tvSoldOut;
            TextView tvSoldOut = ViewBindings.findChildViewById(rootView, id);
            if (tvSoldOut == null) {
                break missingId;
            }

            id = R.id.ivDiscount;
            ImageView ivDiscount = ViewBindings.findChildViewById(rootView, id);
            if (ivDiscount == null) {
                break missingId;
            }

            id = R.id.tvDiscountPercentage;
            TextView tvDiscountPercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountPercentage == null) {
                break missingId;
            }

            id = R.id.tvProductName;
            TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
            if (tvProductName == null) {
                break missingId;
            }

            id = R.id.ivPointIcon;
            ImageView ivPointIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPointIcon == null) {
                break missingId;
            }

            id = R.id.tvPoints;
            TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvPoints == null) {
                break missingId;
            }

            id = R.id.tvOriginalPoints;
            TextView tvOriginalPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginalPoints == null) {
                break missingId;
            }

            id = R.id.tvStock;
            TextView tvStock = ViewBindings.findChildViewById(rootView, id);
            if (tvStock == null) {
                break missingId;
            }

            id = R.id.groupDiscountTag;
            // The generic return is assigned to a Group local, so a view with this id that is not
            // a Group fails here with ClassCastException rather than being reported as missing.
            Group groupDiscountTag = ViewBindings.findChildViewById(rootView, id);
            if (groupDiscountTag == null) {
                break missingId;
            }

            id = R.id.groupSoldOut;
            Group groupSoldOut = ViewBindings.findChildViewById(rootView, id);
            if (groupSoldOut == null) {
                break missingId;
            }

            // The root cast comes after all fifteen lookups, so a missing child is reported before
            // a wrong root type.
            return new ProductItemBinding((ConstraintLayout) rootView, viewCardBackground, ivFundBackground, ivProductPicture, tvFundValue, viewSoldOutBackground, tvSoldOut, ivDiscount, tvDiscountPercentage, tvProductName, ivPointIcon, tvPoints, tvOriginalPoints, tvStock, groupDiscountTag, groupSoldOut);
        }
        // Reached only through a break. id then holds the failed lookup's id, and getResourceName
        // turns it into the package:type/name text used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
