/*
 * Gives typed access to the item_bet_unsettle layout: the root LinearLayout and the text views
 * tvUserName, tvPlay and tvTotalMoney. The inflate overloads inflate the layout and hand its root
 * to bind. bind looks the three views up in that fixed order and builds the binding only when
 * every one is found; otherwise it reports the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_bet_unsettle layout: the views its users read. */
public final class ItemBetUnsettleBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvUserName;
    public final TextView tvPlay;
    public final TextView tvTotalMoney;

    public ItemBetUnsettleBinding(LinearLayout rootView, TextView tvUserName, TextView tvPlay, TextView tvTotalMoney) {
        this.rootView = rootView;
        this.tvUserName = tvUserName;
        this.tvPlay = tvPlay;
        this.tvTotalMoney = tvTotalMoney;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBetUnsettleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBetUnsettleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached here, so the returned root is the item itself while still getting layout
        // params from parent.
        View root = inflater.inflate(R.layout.item_bet_unsettle, parent, false);
        // Adds the item to parent by hand; parent must be non-null in this case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBetUnsettleBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id naming the first absent view. For
        // example, if tvUserName is found but tvPlay is not, the message names tvPlay.
        missingId: {
            id = R.id.tvUserName;
            // ViewBindings.findChildViewById searches the descendants of rootView, not rootView
            // itself.
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tvPlay;
            TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
            if (tvPlay == null) {
                break missingId;
            }

            id = R.id.tvTotalMoney;
            TextView tvTotalMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalMoney == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ItemBetUnsettleBinding((LinearLayout) rootView, tvUserName, tvPlay, tvTotalMoney);
        }
        // getResourceName turns the integer id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
