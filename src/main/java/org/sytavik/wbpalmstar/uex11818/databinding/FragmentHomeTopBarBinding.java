/*
 * Wraps the fragment_home_top_bar layout, whose FrameLayout root is exposed both as rootView and
 * as layoutBackground. Within it are a logo, guest and user blocks, a title, balance label, amount
 * and currency texts, a refresh image and a recharge text. inflate builds the tree, and bind casts
 * the root and then resolves the nine child views by id in field order, throwing on the first
 * absent one.
 */
package org.sytavik.wbpalmstar.uex11818.databinding;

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

/** Binding for the fragment_home_top_bar layout (HomeTopBarFragment): the views it reads; the root is layoutBackground. */
public final class FragmentHomeTopBarBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * Always the same object as rootView, set from the cast in bind rather than found by id.
     */
    public final FrameLayout layoutBackground;
    public final ImageView ivLogo;
    public final LinearLayout layoutGuest;
    public final TextView tvTitle;
    public final LinearLayout layoutUser;
    public final TextView tvBalance;
    public final TextView tvBalanceAmount;
    public final TextView tvCurrency;
    public final ImageView ivMoneyRefresh;
    public final TextView btnRecharge;

    public FragmentHomeTopBarBinding(FrameLayout rootView, FrameLayout layoutBackground, ImageView ivLogo, LinearLayout layoutGuest, TextView tvTitle, LinearLayout layoutUser, TextView tvBalance, TextView tvBalanceAmount, TextView tvCurrency, ImageView ivMoneyRefresh, TextView btnRecharge) {
        this.rootView = rootView;
        this.layoutBackground = layoutBackground;
        this.ivLogo = ivLogo;
        this.layoutGuest = layoutGuest;
        this.tvTitle = tvTitle;
        this.layoutUser = layoutUser;
        this.tvBalance = tvBalance;
        this.tvBalanceAmount = tvBalanceAmount;
        this.tvCurrency = tvCurrency;
        this.ivMoneyRefresh = ivMoneyRefresh;
        this.btnRecharge = btnRecharge;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Single-argument form: no parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeTopBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root rather than parent, which
        // bind needs; parent, if given, still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_home_top_bar, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeTopBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is taken by casting the view passed in, not by an id lookup; if it is not a
            // FrameLayout, this throws ClassCastException before any child is checked.
            FrameLayout layoutBackground = (FrameLayout) rootView;

            // With both tvCurrency and btnRecharge absent, the error names tvCurrency, the earlier
            // check.
            id = R.id.ivLogo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.layoutGuest;
            LinearLayout layoutGuest = ViewBindings.findChildViewById(rootView, id);
            if (layoutGuest == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.layoutUser;
            LinearLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
            if (layoutUser == null) {
                break missingId;
            }

            id = R.id.tvBalance;
            TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvBalance == null) {
                break missingId;
            }

            id = R.id.tvBalanceAmount;
            TextView tvBalanceAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvBalanceAmount == null) {
                break missingId;
            }

            id = R.id.tvCurrency;
            TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrency == null) {
                break missingId;
            }

            id = R.id.ivMoneyRefresh;
            ImageView ivMoneyRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ivMoneyRefresh == null) {
                break missingId;
            }

            id = R.id.btnRecharge;
            TextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
            if (btnRecharge == null) {
                break missingId;
            }

            // rootView and layoutBackground receive the same FrameLayout; this cast repeats the
            // one above and cannot fail once that one has passed.
            return new FragmentHomeTopBarBinding((FrameLayout) rootView, layoutBackground, ivLogo, layoutGuest, tvTitle, layoutUser, tvBalance, tvBalanceAmount, tvCurrency, ivMoneyRefresh, btnRecharge);
        }
        // The message carries the resource name, ending in id/ plus the entry, rather than the
        // integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
