/*
 * Wraps the dialog_live_bet layout. Its ConstraintLayout root holds a close icon, title and
 * subtitle, a game name, and bet count, stake, odds and winnable texts with their currency texts.
 * It also holds a RecyclerView of bets, a maximum payout row, an image and text for ignoring
 * variable odds with a Group, a hint, and cancel and confirm texts. inflate creates the tree and
 * bind resolves all twenty child views by id in field order, so callers get either a fully
 * populated binding or a NullPointerException naming the first missing id. Nothing here sets text
 * or listeners; the fields are fixed at construction.
 */
package org.sytavik.wbpalmstar.uex11818.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the dialog_live_bet layout: the views its users read. */
public final class DialogLiveBetBinding implements ViewBinding {
    /**
     * The dialog's outermost view, returned by getRoot; every other field is found by searching
     * within it.
     */
    public final ConstraintLayout rootView;
    public final ImageView ivClose;
    public final TextView tvTitle;
    public final TextView tvSubTitle;
    public final TextView tvGameName;
    public final LinearLayout llBetInfo;
    public final TextView tvBetCount;
    public final TextView tvStake;
    public final TextView tvStakeCurrency;
    public final TextView tvOdds;
    public final LinearLayout llWinnableList;
    public final TextView tvWinnable;
    public final TextView tvWinnableCurrency;
    public final RecyclerView rvBetList;
    public final LinearLayout llMaximumPayout;
    public final ImageView ivIgnoreVariableOdds;
    public final TextView tvIgnoreVariableOdds;
    /**
     * A ConstraintLayout Group: changing its visibility applies to the views it references, which
     * the layout declares.
     */
    public final Group groupBetVariableOdds;
    public final TextView tvHint;
    /**
     * btnCancel and btnConfirm are TextViews, not Buttons, so their lookups and field types stay
     * TextView.
     */
    public final TextView btnCancel;
    public final TextView btnConfirm;

    /**
     * Parameter order matches the field order and the argument order in bind; the constructor is
     * public, but only bind checks that no view is null.
     */
    public DialogLiveBetBinding(ConstraintLayout rootView, ImageView ivClose, TextView tvTitle, TextView tvSubTitle, TextView tvGameName, LinearLayout llBetInfo, TextView tvBetCount, TextView tvStake, TextView tvStakeCurrency, TextView tvOdds, LinearLayout llWinnableList, TextView tvWinnable, TextView tvWinnableCurrency, RecyclerView rvBetList, LinearLayout llMaximumPayout, ImageView ivIgnoreVariableOdds, TextView tvIgnoreVariableOdds, Group groupBetVariableOdds, TextView tvHint, TextView btnCancel, TextView btnConfirm) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.tvSubTitle = tvSubTitle;
        this.tvGameName = tvGameName;
        this.llBetInfo = llBetInfo;
        this.tvBetCount = tvBetCount;
        this.tvStake = tvStake;
        this.tvStakeCurrency = tvStakeCurrency;
        this.tvOdds = tvOdds;
        this.llWinnableList = llWinnableList;
        this.tvWinnable = tvWinnable;
        this.tvWinnableCurrency = tvWinnableCurrency;
        this.rvBetList = rvBetList;
        this.llMaximumPayout = llMaximumPayout;
        this.ivIgnoreVariableOdds = ivIgnoreVariableOdds;
        this.tvIgnoreVariableOdds = tvIgnoreVariableOdds;
        this.groupBetVariableOdds = groupBetVariableOdds;
        this.tvHint = tvHint;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLiveBetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLiveBetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root rather than parent, which
        // bind needs; parent, if given, still supplies layout params.
        View root = inflater.inflate(R.layout.dialog_live_bet, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLiveBetBinding bind(@NonNull View rootView) {
        // id holds whichever lookup is in progress; a break leaves it at the failing one for the
        // message after the block.
        int id;
        // Checks run top to bottom and stop at the first null. If tvStake and tvOdds were both
        // absent, only tvStake is reported, and once it is restored the next bind reports tvOdds.
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tvGameName;
            TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
            if (tvGameName == null) {
                break missingId;
            }

            id = R.id.llBetInfo;
            LinearLayout llBetInfo = ViewBindings.findChildViewById(rootView, id);
            if (llBetInfo == null) {
                break missingId;
            }

            id = R.id.tvBetCount;
            TextView tvBetCount = ViewBindings.findChildViewById(rootView, id);
            if (tvBetCount == null) {
                break missingId;
            }

            id = R.id.tvStake;
            TextView tvStake = ViewBindings.findChildViewById(rootView, id);
            if (tvStake == null) {
                break missingId;
            }

            id = R.id.tvStakeCurrency;
            TextView tvStakeCurrency = ViewBindings.findChildViewById(rootView, id);
            if (tvStakeCurrency == null) {
                break missingId;
            }

            id = R.id.tvOdds;
            TextView tvOdds = ViewBindings.findChildViewById(rootView, id);
            if (tvOdds == null) {
                break missingId;
            }

            id = R.id.llWinnableList;
            LinearLayout llWinnableList = ViewBindings.findChildViewById(rootView, id);
            if (llWinnableList == null) {
                break missingId;
            }

            id = R.id.tvWinnable;
            TextView tvWinnable = ViewBindings.findChildViewById(rootView, id);
            if (tvWinnable == null) {
                break missingId;
            }

            id = R.id.tvWinnableCurrency;
            TextView tvWinnableCurrency = ViewBindings.findChildViewById(rootView, id);
            if (tvWinnableCurrency == null) {
                break missingId;
            }

            id = R.id.rvBetList;
            // The list is only found and stored; its adapter and layout manager are not set here.
            RecyclerView rvBetList = ViewBindings.findChildViewById(rootView, id);
            if (rvBetList == null) {
                break missingId;
            }

            id = R.id.llMaximumPayout;
            LinearLayout llMaximumPayout = ViewBindings.findChildViewById(rootView, id);
            if (llMaximumPayout == null) {
                break missingId;
            }

            id = R.id.ivIgnoreVariableOdds;
            ImageView ivIgnoreVariableOdds = ViewBindings.findChildViewById(rootView, id);
            if (ivIgnoreVariableOdds == null) {
                break missingId;
            }

            id = R.id.tvIgnoreVariableOdds;
            TextView tvIgnoreVariableOdds = ViewBindings.findChildViewById(rootView, id);
            if (tvIgnoreVariableOdds == null) {
                break missingId;
            }

            id = R.id.groupBetVariableOdds;
            // The unchecked generic result is cast on assignment, so a view of another class at
            // this id throws ClassCastException rather than the missing-view error.
            Group groupBetVariableOdds = ViewBindings.findChildViewById(rootView, id);
            if (groupBetVariableOdds == null) {
                break missingId;
            }

            id = R.id.tvHint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeeded; the root cast assumes a
            // ConstraintLayout and throws ClassCastException otherwise.
            return new DialogLiveBetBinding((ConstraintLayout) rootView, ivClose, tvTitle, tvSubTitle, tvGameName, llBetInfo, tvBetCount, tvStake, tvStakeCurrency, tvOdds, llWinnableList, tvWinnable, tvWinnableCurrency, rvBetList, llMaximumPayout, ivIgnoreVariableOdds, tvIgnoreVariableOdds, groupBetVariableOdds, tvHint, btnCancel, btnConfirm);
        }
        // getResourceName yields the package:type/entry form, for example ending in id/tvHint, so
        // the message names the layout id rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
