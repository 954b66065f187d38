/*
 * Inflates the melnovik_product layout, or wraps a copy that is already inflated, and gives
 * callers typed references to its seventeen child views plus the LinearLayout root. Both inflate
 * overloads end in bind. bind looks up each id below the root in declared order and stops at the
 * first one it cannot find. It then throws with that id's resource name, so bind returns a binding
 * only when every lookup has succeeded. Callers can therefore read the public fields without null
 * checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the melnovik_product layout: the views its users read. */
public final class MelnoVikProductBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout. getRoot returns it, and inflate adds it to a
     * parent when asked.
     */
    public final LinearLayout rootView;
    public final View closeView;
    public final ImageView ivClose;
    public final TextView tvProductName;
    public final TextView tvTime;
    public final LinearLayout exchangeArea;
    public final ImageView ivCoinState;
    public final TextView tvPointsValue;
    public final TextView tvPointsLabel;
    public final LinearLayout rewardAreaContainer;
    public final ImageView ivCoin;
    public final TextView tvRewardValue;
    public final TextView tvRewardLabel;
    public final TextView tvBuyInfo;
    public final ShapeableImageView btnConfirm;
    public final LinearLayout groupSubmitInfo;
    public final TextView tvPurchase;
    public final TextView tvPrice;

    /**
     * Stores the views as given and checks nothing. Only bind guarantees that each argument is
     * non-null and of its declared class.
     */
    public MelnoVikProductBinding(LinearLayout rootView, View closeView, ImageView ivClose, TextView tvProductName, TextView tvTime, LinearLayout exchangeArea, ImageView ivCoinState, TextView tvPointsValue, TextView tvPointsLabel, LinearLayout rewardAreaContainer, ImageView ivCoin, TextView tvRewardValue, TextView tvRewardLabel, TextView tvBuyInfo, ShapeableImageView btnConfirm, LinearLayout groupSubmitInfo, TextView tvPurchase, TextView tvPrice) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.ivClose = ivClose;
        this.tvProductName = tvProductName;
        this.tvTime = tvTime;
        this.exchangeArea = exchangeArea;
        this.ivCoinState = ivCoinState;
        this.tvPointsValue = tvPointsValue;
        this.tvPointsLabel = tvPointsLabel;
        this.rewardAreaContainer = rewardAreaContainer;
        this.ivCoin = ivCoin;
        this.tvRewardValue = tvRewardValue;
        this.tvRewardLabel = tvRewardLabel;
        this.tvBuyInfo = tvBuyInfo;
        this.btnConfirm = btnConfirm;
        this.groupSubmitInfo = groupSubmitInfo;
        this.tvPurchase = tvPurchase;
        this.tvPrice = tvPrice;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MelnoVikProductBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no LayoutParams until the caller
        // adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MelnoVikProductBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets the inflater build LayoutParams of the parent's
        // type. It also keeps the returned view the layout's own root rather than the parent,
        // which bind needs in order to search the right tree.
        View root = inflater.inflate(R.layout.melnovik_product, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent. With null, this call throws
            // NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MelnoVikProductBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the throw below while id
        // still holds the id being searched for.
        missingId: {
            id = R.id.closeView;
            // findChildViewById searches only below rootView, through each of its children in
            // turn, and never matches the root itself. A root that is not a ViewGroup finds
            // nothing and fails here on closeView. With duplicate ids, the match under the
            // earliest child wins.
            View closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvProductName;
            TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
            if (tvProductName == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.exchangeArea;
            LinearLayout exchangeArea = ViewBindings.findChildViewById(rootView, id);
            if (exchangeArea == null) {
                break missingId;
            }

            id = R.id.ivCoinState;
            ImageView ivCoinState = ViewBindings.findChildViewById(rootView, id);
            if (ivCoinState == null) {
                break missingId;
            }

            id = R.id.tvPointsValue;
            TextView tvPointsValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPointsValue == null) {
                break missingId;
            }

            id = R.id.tvPointsLabel;
            TextView tvPointsLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvPointsLabel == null) {
                break missingId;
            }

            id = R.id.rewardAreaContainer;
            LinearLayout rewardAreaContainer = ViewBindings.findChildViewById(rootView, id);
            if (rewardAreaContainer == null) {
                break missingId;
            }

            id = R.id.ivCoin;
            ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
            if (ivCoin == null) {
                break missingId;
            }

            id = R.id.tvRewardValue;
            TextView tvRewardValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardValue == null) {
                break missingId;
            }

            id = R.id.tvRewardLabel;
            TextView tvRewardLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardLabel == null) {
                break missingId;
            }

            id = R.id.tvBuyInfo;
            TextView tvBuyInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyInfo == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            // A view under this id that is not a ShapeableImageView fails with ClassCastException
            // on this assignment, not with the missing-view message.
            ShapeableImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.groupSubmitInfo;
            LinearLayout groupSubmitInfo = ViewBindings.findChildViewById(rootView, id);
            if (groupSubmitInfo == null) {
                break missingId;
            }

            id = R.id.tvPurchase;
            TextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
            if (tvPurchase == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            // The cast runs only after all seventeen lookups succeed. A root of another class
            // therefore fails with ClassCastException only once every child has been found.
            return new MelnoVikProductBinding((LinearLayout) rootView, closeView, ivClose, tvProductName, tvTime, exchangeArea, ivCoinState, tvPointsValue, tvPointsLabel, rewardAreaContainer, ivCoin, tvRewardValue, tvRewardLabel, tvBuyInfo, btnConfirm, groupSubmitInfo, tvPurchase, tvPrice);
        }
        // Example: if closeView through tvBuyInfo are found but btnConfirm is not, id still equals
        // R.id.btnConfirm. The message then ends with its full resource name in package:type/entry
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
