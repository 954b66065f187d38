/*
 * Collects twenty-one child views of a card rooted at a ConstraintLayout into typed public fields.
 * These include ShapeableImageView and ImageView images, many TextView labels, a LinearLayout and
 * a ConstraintLayout Group. inflate produces a detached tree, optionally adds it to a parent and
 * delegates to bind, and only bind performs the id lookups. Lookups follow declaration order, and
 * the first absent view aborts construction with a NullPointerException that carries its resource
 * name. Each call returns an independent object tied to the one tree it was bound from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the countdown_item layout: one card of the points-mall limited-sale carousel.
 */
public final class CountdownItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * ShapeableImageView fields must be bound to that class or a subclass, and a plain ImageView
     * under the same id would make the assignment in bind throw ClassCastException.
     */
    public final ShapeableImageView ivCardBackground;
    public final ShapeableImageView ivFlashTask;
    public final ImageView ivTimeOut;
    public final TextView tvFlashTitle;
    public final TextView tvIndex;
    public final TextView tvGrab;
    public final TextView tvFlashCountDown;
    public final ImageView ivProduct;
    /**
     * This field is typed as plain View, so any view class under this id is accepted.
     */
    public final View viewLabelBackground;
    public final TextView tvLabel;
    public final ImageView ivDiscount;
    public final TextView tvDiscount;
    public final TextView tvFundValue;
    public final TextView tvName;
    public final ImageView ivPoint;
    public final TextView tvPoints;
    public final TextView tvOriginalPoints;
    public final TextView tvStock;
    public final LinearLayout layoutRedeem;
    public final TextView tvRedeem;
    /**
     * This is a ConstraintLayout Group, so a visibility set on it is applied to every view it
     * references, and toggling this one field can show or hide several views of the card at once.
     */
    public final Group groupSoldOut;

    /**
     * The twenty-two parameters follow the same order as the fields, and each is stored without
     * checks. bind is the path that ensures none is null.
     */
    public CountdownItemBinding(
            ConstraintLayout rootView,
            ShapeableImageView ivCardBackground,
            ShapeableImageView ivFlashTask,
            ImageView ivTimeOut,
            TextView tvFlashTitle,
            TextView tvIndex,
            TextView tvGrab,
            TextView tvFlashCountDown,
            ImageView ivProduct,
            View viewLabelBackground,
            TextView tvLabel,
            ImageView ivDiscount,
            TextView tvDiscount,
            TextView tvFundValue,
            TextView tvName,
            ImageView ivPoint,
            TextView tvPoints,
            TextView tvOriginalPoints,
            TextView tvStock,
            LinearLayout layoutRedeem,
            TextView tvRedeem,
            Group groupSoldOut) {
        this.rootView = rootView;
        this.ivCardBackground = ivCardBackground;
        this.ivFlashTask = ivFlashTask;
        this.ivTimeOut = ivTimeOut;
        this.tvFlashTitle = tvFlashTitle;
        this.tvIndex = tvIndex;
        this.tvGrab = tvGrab;
        this.tvFlashCountDown = tvFlashCountDown;
        this.ivProduct = ivProduct;
        this.viewLabelBackground = viewLabelBackground;
        this.tvLabel = tvLabel;
        this.ivDiscount = ivDiscount;
        this.tvDiscount = tvDiscount;
        this.tvFundValue = tvFundValue;
        this.tvName = tvName;
        this.ivPoint = ivPoint;
        this.tvPoints = tvPoints;
        this.tvOriginalPoints = tvOriginalPoints;
        this.tvStock = tvStock;
        this.layoutRedeem = layoutRedeem;
        this.tvRedeem = tvRedeem;
        this.groupSoldOut = groupSoldOut;
    }

    /**
     * This returns the same object bind received, typed as ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root gets no container layout params, so the code that later adds it
     * decides its sizing.
     */
    @NonNull
    public static CountdownItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false in the inflate call, and attaching happens only through the
     * explicit addView when attachToParent is true. If attachToParent is true and parent is null,
     * addView throws NullPointerException.
     */
    @NonNull
    public static CountdownItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.countdown_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The method makes twenty-one sequential lookups inside a labeled block, and the first null
     * breaks out. For example, if ivDiscount, the eleventh lookup, is absent, the ten views
     * already found are discarded and only ivDiscount is named. A view whose class does not match
     * its declared type throws ClassCastException at assignment instead.
     */
    @NonNull
    public static CountdownItemBinding bind(@NonNull View rootView) {
        // This is reassigned before every lookup so that after a break it names the view that
        // failed.
        int id;
        missingId: {
            id = R.id.ivCardBackground;
            ShapeableImageView ivCardBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivCardBackground == null) {
                break missingId;
            }

            id = R.id.ivFlashTask;
            ShapeableImageView ivFlashTask = ViewBindings.findChildViewById(rootView, id);
            if (ivFlashTask == null) {
                break missingId;
            }

            id = R.id.ivTimeOut;
            ImageView ivTimeOut = ViewBindings.findChildViewById(rootView, id);
            if (ivTimeOut == null) {
                break missingId;
            }

            id = R.id.tvFlashTitle;
            TextView tvFlashTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFlashTitle == null) {
                break missingId;
            }

            id = R.id.tvIndex;
            TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvIndex == null) {
                break missingId;
            }

            id = R.id.tvGrab;
            TextView tvGrab = ViewBindings.findChildViewById(rootView, id);
            if (tvGrab == null) {
                break missingId;
            }

            id = R.id.tvFlashCountDown;
            TextView tvFlashCountDown = ViewBindings.findChildViewById(rootView, id);
            if (tvFlashCountDown == null) {
                break missingId;
            }

            id = R.id.ivProduct;
            ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
            if (ivProduct == null) {
                break missingId;
            }

            id = R.id.viewLabelBackground;
            View viewLabelBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewLabelBackground == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.ivDiscount;
            ImageView ivDiscount = ViewBindings.findChildViewById(rootView, id);
            if (ivDiscount == null) {
                break missingId;
            }

            id = R.id.tvDiscount;
            TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tvFundValue;
            TextView tvFundValue = ViewBindings.findChildViewById(rootView, id);
            if (tvFundValue == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.ivPoint;
            ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivPoint == null) {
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

            id = R.id.layoutRedeem;
            LinearLayout layoutRedeem = ViewBindings.findChildViewById(rootView, id);
            if (layoutRedeem == null) {
                break missingId;
            }

            id = R.id.tvRedeem;
            TextView tvRedeem = ViewBindings.findChildViewById(rootView, id);
            if (tvRedeem == null) {
                break missingId;
            }

            // A Group is a View registered under its own id, so it is found by the same lookup and
            // fails the same way when absent.
            id = R.id.groupSoldOut;
            Group groupSoldOut = ViewBindings.findChildViewById(rootView, id);
            if (groupSoldOut == null) {
                break missingId;
            }

            // This runs only after all twenty-one views were found, and the cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new CountdownItemBinding((ConstraintLayout) rootView, ivCardBackground, ivFlashTask, ivTimeOut, tvFlashTitle, tvIndex, tvGrab, tvFlashCountDown, ivProduct, viewLabelBackground, tvLabel, ivDiscount, tvDiscount, tvFundValue, tvName, ivPoint, tvPoints, tvOriginalPoints, tvStock, layoutRedeem, tvRedeem, groupSoldOut);
        }
        // This converts the failing id into its package:id/entry name so the message points at the
        // exact layout id.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so it propagates through inflate to the caller unless
        // something catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
