/*
 * Gives typed access to the views of one item_jackpot_winning_detail layout, with a LinearLayout
 * root. inflate creates the layout and passes the root to bind, and bind looks up four required
 * children in a fixed order before building the binding. The first missing child makes bind throw
 * NullPointerException with its id name, so every field of a bound instance is non-null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_jackpot_winning_detail layout: the views its users read. */
public final class ItemJackpotWinningDetailBinding implements ViewBinding {
    /**
     * The LinearLayout root, returned by getRoot.
     */
    public final LinearLayout rootView;
    public final ImageView ivJackpot;
    public final TextView tvUserName;
    public final TextView tvWinMoney;
    public final View divider;

    /**
     * Assigns the views without checking them. Only bind guarantees they exist.
     */
    public ItemJackpotWinningDetailBinding(LinearLayout rootView, ImageView ivJackpot, TextView tvUserName, TextView tvWinMoney, View divider) {
        this.rootView = rootView;
        this.ivJackpot = ivJackpot;
        this.tvUserName = tvUserName;
        this.tvWinMoney = tvWinMoney;
        this.divider = divider;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemJackpotWinningDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemJackpotWinningDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A parent, when given, shapes the root's layout params. A true attachToParent with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.item_jackpot_winning_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemJackpotWinningDetailBinding bind(@NonNull View rootView) {
        // The id of the current lookup, kept for the error message.
        int id;
        missingId: {
            id = R.id.ivJackpot;
            // Only the root's descendants are searched. The first absent id in this order is the
            // one reported.
            ImageView ivJackpot = ViewBindings.findChildViewById(rootView, id);
            if (ivJackpot == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tvWinMoney;
            TextView tvWinMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvWinMoney == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // A root that is not a LinearLayout raises ClassCastException.
            return new ItemJackpotWinningDetailBinding((LinearLayout) rootView, ivJackpot, tvUserName, tvWinMoney, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message holds the missing view's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
