/*
 * Inflates or wraps the order_progress layout and gives callers typed references to its eleven
 * child views plus the ConstraintLayout root. The fields come in a center set and a right set,
 * each with a circle, a type icon, a status text and an image, plus three bar views. bind checks
 * all of them in declared order and throws at the first one it cannot find, naming it by resource
 * name.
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

/** Binding for the order_progress layout: the views its users read. */
public final class OrderProgressBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The bar and both cover bars are plain Views, so bind checks only that a view with each id
     * exists, whatever its class.
     */
    public final View vTypeProgressBar;
    public final View vTypeProgressLeftCoverBar;
    public final View vTypeProgressRightCoverBar;
    public final View vCenterCircle;
    public final View vRightCircle;
    /**
     * ImageView fields require an ImageView or a subclass under their id. A view of another class
     * fails in bind with ClassCastException.
     */
    public final ImageView ivCenterCircleType;
    public final ImageView ivRightCircleType;
    public final TextView tvCenterStatus;
    public final TextView tvRightStatus;
    public final ImageView ivCenterImg;
    public final ImageView ivRightImg;

    /**
     * Assigns the arguments without checks. Only bind guarantees that each is present.
     */
    public OrderProgressBinding(ConstraintLayout rootView, View vTypeProgressBar, View vTypeProgressLeftCoverBar, View vTypeProgressRightCoverBar, View vCenterCircle, View vRightCircle, ImageView ivCenterCircleType, ImageView ivRightCircleType, TextView tvCenterStatus, TextView tvRightStatus, ImageView ivCenterImg, ImageView ivRightImg) {
        this.rootView = rootView;
        this.vTypeProgressBar = vTypeProgressBar;
        this.vTypeProgressLeftCoverBar = vTypeProgressLeftCoverBar;
        this.vTypeProgressRightCoverBar = vTypeProgressRightCoverBar;
        this.vCenterCircle = vCenterCircle;
        this.vRightCircle = vRightCircle;
        this.ivCenterCircleType = ivCenterCircleType;
        this.ivRightCircleType = ivRightCircleType;
        this.tvCenterStatus = tvCenterStatus;
        this.tvRightStatus = tvRightStatus;
        this.ivCenterImg = ivCenterImg;
        this.ivRightImg = ivRightImg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no LayoutParams until the caller
        // adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderProgressBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the returned view the layout's own
        // root, which bind then searches. The root still gets LayoutParams of the parent's type.
        View root = inflater.inflate(R.layout.order_progress, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent. With null, this throws before bind
            // runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderProgressBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so a break leaves it naming the lookup that failed.
        missingId: {
            id = R.id.vTypeProgressBar;
            // Lookups reach only descendants through rootView's children. A root that is not a
            // ViewGroup fails on this first id.
            View vTypeProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (vTypeProgressBar == null) {
                break missingId;
            }

            id = R.id.vTypeProgressLeftCoverBar;
            View vTypeProgressLeftCoverBar = ViewBindings.findChildViewById(rootView, id);
            if (vTypeProgressLeftCoverBar == null) {
                break missingId;
            }

            id = R.id.vTypeProgressRightCoverBar;
            View vTypeProgressRightCoverBar = ViewBindings.findChildViewById(rootView, id);
            if (vTypeProgressRightCoverBar == null) {
                break missingId;
            }

            id = R.id.vCenterCircle;
            View vCenterCircle = ViewBindings.findChildViewById(rootView, id);
            if (vCenterCircle == null) {
                break missingId;
            }

            id = R.id.vRightCircle;
            View vRightCircle = ViewBindings.findChildViewById(rootView, id);
            if (vRightCircle == null) {
                break missingId;
            }

            id = R.id.ivCenterCircleType;
            ImageView ivCenterCircleType = ViewBindings.findChildViewById(rootView, id);
            if (ivCenterCircleType == null) {
                break missingId;
            }

            id = R.id.ivRightCircleType;
            ImageView ivRightCircleType = ViewBindings.findChildViewById(rootView, id);
            if (ivRightCircleType == null) {
                break missingId;
            }

            id = R.id.tvCenterStatus;
            TextView tvCenterStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvCenterStatus == null) {
                break missingId;
            }

            id = R.id.tvRightStatus;
            TextView tvRightStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvRightStatus == null) {
                break missingId;
            }

            id = R.id.ivCenterImg;
            ImageView ivCenterImg = ViewBindings.findChildViewById(rootView, id);
            if (ivCenterImg == null) {
                break missingId;
            }

            id = R.id.ivRightImg;
            ImageView ivRightImg = ViewBindings.findChildViewById(rootView, id);
            if (ivRightImg == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all eleven views are found.
            return new OrderProgressBinding((ConstraintLayout) rootView, vTypeProgressBar, vTypeProgressLeftCoverBar, vTypeProgressRightCoverBar, vCenterCircle, vRightCircle, ivCenterCircleType, ivRightCircleType, tvCenterStatus, tvRightStatus, ivCenterImg, ivRightImg);
        }
        // Example: if the three bars and both circle views exist but ivCenterCircleType does not,
        // the sixth lookup breaks out and this call names ivCenterCircleType.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
