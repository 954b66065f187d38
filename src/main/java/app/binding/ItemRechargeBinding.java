/*
 * Gives typed access to the item_recharge layout: a ConstraintLayout root holding the LinearLayout
 * layoutRecharge and the text views tvAmount and tvCashback. The inflate overloads inflate the
 * layout and pass the root to bind. bind finds the three views in order and returns a binding only
 * when all exist. Otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_recharge layout: the views its users read. */
public final class ItemRechargeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Must be a LinearLayout in this layout, while item_recharge_card binds the same id as a
     * ConstraintLayout.
     */
    public final LinearLayout layoutRecharge;
    public final TextView tvAmount;
    public final TextView tvCashback;

    public ItemRechargeBinding(ConstraintLayout rootView, LinearLayout layoutRecharge, TextView tvAmount, TextView tvCashback) {
        this.rootView = rootView;
        this.layoutRecharge = layoutRecharge;
        this.tvAmount = tvAmount;
        this.tvCashback = tvCashback;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRechargeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the root passed to bind is the item and not parent.
        View root = inflater.inflate(R.layout.item_recharge, parent, false);
        // parent must be non-null when this flag is true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRechargeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives one exit for every failed lookup; id keeps the last id tried.
        missingId: {
            id = R.id.layoutRecharge;
            LinearLayout layoutRecharge = ViewBindings.findChildViewById(rootView, id);
            if (layoutRecharge == null) {
                break missingId;
            }

            id = R.id.tvAmount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tvCashback;
            TextView tvCashback = ViewBindings.findChildViewById(rootView, id);
            if (tvCashback == null) {
                break missingId;
            }

            // A root other than a ConstraintLayout fails here with ClassCastException.
            return new ItemRechargeBinding((ConstraintLayout) rootView, layoutRecharge, tvAmount, tvCashback);
        }
        // Example: if only tvCashback is absent, id equals R.id.tvCashback and the message carries
        // its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
