/*
 * Gives typed access to the item_recharge_card layout: a ConstraintLayout root with the
 * layoutRecharge container, viewBg, the ShapeableImageView ivBgPattern and tvAmount. The inflate
 * overloads inflate the layout, optionally add it to parent, and pass the root to bind. bind looks
 * up the four children in order. It stops at the first absent one and throws a
 * NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_recharge_card layout: the views its users read. */
public final class ItemRechargeCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Bound as a ConstraintLayout here, unlike the LinearLayout bound under this id in
     * item_recharge.
     */
    public final ConstraintLayout layoutRecharge;
    /**
     * Plain View, so the layout may use any view class for this id.
     */
    public final View viewBg;
    public final ShapeableImageView ivBgPattern;
    public final TextView tvAmount;

    public ItemRechargeCardBinding(ConstraintLayout rootView, ConstraintLayout layoutRecharge, View viewBg, ShapeableImageView ivBgPattern, TextView tvAmount) {
        this.rootView = rootView;
        this.layoutRecharge = layoutRecharge;
        this.viewBg = viewBg;
        this.ivBgPattern = ivBgPattern;
        this.tvAmount = tvAmount;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRechargeCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRechargeCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the item root and parent only lends layout
        // params.
        View root = inflater.inflate(R.layout.item_recharge_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRechargeCardBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break always reports the view that was not
        // found.
        missingId: {
            id = R.id.layoutRecharge;
            ConstraintLayout layoutRecharge = ViewBindings.findChildViewById(rootView, id);
            if (layoutRecharge == null) {
                break missingId;
            }

            id = R.id.viewBg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            id = R.id.ivBgPattern;
            // Must be a ShapeableImageView in the layout, since it is stored under that type.
            ShapeableImageView ivBgPattern = ViewBindings.findChildViewById(rootView, id);
            if (ivBgPattern == null) {
                break missingId;
            }

            id = R.id.tvAmount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            // ClassCastException if the root is not a ConstraintLayout.
            return new ItemRechargeCardBinding((ConstraintLayout) rootView, layoutRecharge, viewBg, ivBgPattern, tvAmount);
        }
        // Reached only after a null lookup; getResourceName converts the stored id into its full
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
