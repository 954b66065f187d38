/*
 * Gives typed access to the views of the item_jackpot_winner layout. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up six child views by id in a fixed order
 * and constructs the binding only once all of them are found. Otherwise it throws a
 * NullPointerException naming the first id it could not find. The instance just holds the views it
 * was given and keeps no other state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_jackpot_winner layout: the views its users read. */
public final class ItemJackpotWinnerBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the given view to FrameLayout, so any other root type ends in
     * ClassCastException.
     */
    public final FrameLayout rootView;
    public final LinearLayout layoutContent;
    public final TextView tvTurnNum;
    public final TextView tvUserName;
    public final ImageView ivWinner;
    public final TextView tvWinMoney;
    public final View vBottomLine;

    /**
     * Stores the views as given, without checks; bind calls it only after every lookup has
     * succeeded.
     */
    public ItemJackpotWinnerBinding(FrameLayout rootView, LinearLayout layoutContent, TextView tvTurnNum, TextView tvUserName, ImageView ivWinner, TextView tvWinMoney, View vBottomLine) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.tvTurnNum = tvTurnNum;
        this.tvUserName = tvUserName;
        this.ivWinner = ivWinner;
        this.tvWinMoney = tvWinMoney;
        this.vBottomLine = vBottomLine;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemJackpotWinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemJackpotWinnerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so parent only lends layout params; attaching happens
        // by hand below, and attachToParent true with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.item_jackpot_winner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemJackpotWinnerBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id before the lookup, so breaking out leaves id on the view that
        // was missing; when several are absent, the one earliest in this order is reported.
        missingId: {
            id = R.id.layoutContent;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.tvTurnNum;
            TextView tvTurnNum = ViewBindings.findChildViewById(rootView, id);
            if (tvTurnNum == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.ivWinner;
            ImageView ivWinner = ViewBindings.findChildViewById(rootView, id);
            if (ivWinner == null) {
                break missingId;
            }

            id = R.id.tvWinMoney;
            TextView tvWinMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvWinMoney == null) {
                break missingId;
            }

            id = R.id.vBottomLine;
            View vBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (vBottomLine == null) {
                break missingId;
            }

            return new ItemJackpotWinnerBinding((FrameLayout) rootView, layoutContent, tvTurnNum, tvUserName, ivWinner, tvWinMoney, vBottomLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
