/*
 * Collects the fifteen child views of the melnovik_dialog layout into public final fields under a
 * LinearLayout root: three RecyclerViews, a ShapeableImageView, two nested containers, and a set
 * of images and texts. inflate turns the layout into a view tree and forwards its root to bind,
 * and callers holding an already inflated root can call bind directly. bind checks each id in the
 * order the fields are declared and throws a NullPointerException naming the first absent one;
 * only a full set yields a binding. The constructor stores its arguments as given and checks
 * nothing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the melnovik_dialog layout: the views its users read. */
public final class MelnoVikDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View closeView;
    public final ImageView ivClose;
    public final RecyclerView rvImg;
    /**
     * groupArrow and the two arrow images are separate required fields. The lookup is flat, so
     * ivLeftArrow and ivRightArrow are found by id wherever they sit below the root, whether or
     * not they are nested inside groupArrow.
     */
    public final FrameLayout groupArrow;
    public final ImageView ivLeftArrow;
    public final ImageView ivRightArrow;
    public final RecyclerView rlvBanner;
    public final TextView tvName;
    public final RecyclerView rvDescription;
    public final TextView tvBuyInfo;
    /**
     * Declared as ShapeableImageView, so the view with this id in the layout must be of that class
     * or a subclass. Any other class fails with ClassCastException inside bind rather than with
     * the missing-id message.
     */
    public final ShapeableImageView btnOrder;
    public final LinearLayout groupSubmitInfo;
    public final TextView tvPurchase;
    public final ImageView ivPoint;
    public final TextView tvPrice;

    public MelnoVikDialogBinding(LinearLayout rootView, View closeView, ImageView ivClose, RecyclerView rvImg, FrameLayout groupArrow, ImageView ivLeftArrow, ImageView ivRightArrow, RecyclerView rlvBanner, TextView tvName, RecyclerView rvDescription, TextView tvBuyInfo, ShapeableImageView btnOrder, LinearLayout groupSubmitInfo, TextView tvPurchase, ImageView ivPoint, TextView tvPrice) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.ivClose = ivClose;
        this.rvImg = rvImg;
        this.groupArrow = groupArrow;
        this.ivLeftArrow = ivLeftArrow;
        this.ivRightArrow = ivRightArrow;
        this.rlvBanner = rlvBanner;
        this.tvName = tvName;
        this.rvDescription = rvDescription;
        this.tvBuyInfo = tvBuyInfo;
        this.btnOrder = btnOrder;
        this.groupSubmitInfo = groupSubmitInfo;
        this.tvPurchase = tvPurchase;
        this.ivPoint = ivPoint;
        this.tvPrice = tvPrice;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MelnoVikDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MelnoVikDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the dialog layout's own root rather than
        // parent, which is what bind needs. Attaching, if requested, follows through addView and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.melnovik_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MelnoVikDialogBinding bind(@NonNull View rootView) {
        // Order matters for diagnostics: if a layout is missing both tvName and tvPrice, the break
        // fires at tvName, the eighth lookup. tvPrice is then never checked, and only tvName is
        // reported.
        int id;
        missingId: {
            id = R.id.closeView;
            View closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rvImg;
            RecyclerView rvImg = ViewBindings.findChildViewById(rootView, id);
            if (rvImg == null) {
                break missingId;
            }

            id = R.id.groupArrow;
            FrameLayout groupArrow = ViewBindings.findChildViewById(rootView, id);
            if (groupArrow == null) {
                break missingId;
            }

            id = R.id.ivLeftArrow;
            ImageView ivLeftArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivLeftArrow == null) {
                break missingId;
            }

            id = R.id.ivRightArrow;
            ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivRightArrow == null) {
                break missingId;
            }

            id = R.id.rlvBanner;
            RecyclerView rlvBanner = ViewBindings.findChildViewById(rootView, id);
            if (rlvBanner == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.rvDescription;
            RecyclerView rvDescription = ViewBindings.findChildViewById(rootView, id);
            if (rvDescription == null) {
                break missingId;
            }

            id = R.id.tvBuyInfo;
            TextView tvBuyInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyInfo == null) {
                break missingId;
            }

            id = R.id.btnOrder;
            ShapeableImageView btnOrder = ViewBindings.findChildViewById(rootView, id);
            if (btnOrder == null) {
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

            id = R.id.ivPoint;
            ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivPoint == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned views; the LinearLayout cast is the
            // last check before construction.
            return new MelnoVikDialogBinding((LinearLayout) rootView, closeView, ivClose, rvImg, groupArrow, ivLeftArrow, ivRightArrow, rlvBanner, tvName, rvDescription, tvBuyInfo, btnOrder, groupSubmitInfo, tvPurchase, ivPoint, tvPrice);
        }
        // The name comes from rootView's resources, so the message shows the full resource name
        // for the id that caused the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
