/*
 * Binds a talda_tor_item tree: a ConstraintLayout root, fifteen texts and images, two plain views
 * and two ConstraintLayout groups. inflate creates the tree, attaches it on request and passes it
 * to bind. bind checks all nineteen child ids in field order and throws at the first absent one.
 * Setting a group's visibility applies to every view it references, so callers can toggle a set of
 * views with one call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the talda_tor_item layout: the views its users read. */
public final class TaldaTorItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvGameName;
    public final TextView tvTurnNum;
    public final ImageView ivDetailInfoBtn;
    public final TextView tvOrderNo;
    public final ImageView ivCopyBtn;
    /**
     * divider and bottomSpace are typed as plain View, so the lookup accepts any class under these
     * ids.
     */
    public final View divider;
    public final TextView tvBetAmountTitle;
    public final TextView tvBetAmount;
    public final TextView tvRewardMoneyTitle;
    public final TextView tvRewardMoneyAmount;
    public final TextView tvPlayRuleTitle;
    public final TextView tvPlayRule;
    public final TextView tvValidBetAmountTitle;
    public final TextView tvValidBetAmount;
    public final TextView tvBetInfoTitle;
    public final TextView tvBetInfo;
    public final View bottomSpace;
    /**
     * A Group draws nothing itself; its visibility is pushed to the views whose ids it references
     * in the layout, and it is bound like any other child.
     */
    public final Group groupDetailInfo;
    public final Group groupDetailValidBetAmountInfo;

    /**
     * The constructor is public and takes the twenty views by position; many share the TextView
     * type, so swapped arguments still compile and land in the wrong fields.
     */
    public TaldaTorItemBinding(ConstraintLayout rootView, TextView tvGameName, TextView tvTurnNum, ImageView ivDetailInfoBtn, TextView tvOrderNo, ImageView ivCopyBtn, View divider, TextView tvBetAmountTitle, TextView tvBetAmount, TextView tvRewardMoneyTitle, TextView tvRewardMoneyAmount, TextView tvPlayRuleTitle, TextView tvPlayRule, TextView tvValidBetAmountTitle, TextView tvValidBetAmount, TextView tvBetInfoTitle, TextView tvBetInfo, View bottomSpace, Group groupDetailInfo, Group groupDetailValidBetAmountInfo) {
        this.rootView = rootView;
        this.tvGameName = tvGameName;
        this.tvTurnNum = tvTurnNum;
        this.ivDetailInfoBtn = ivDetailInfoBtn;
        this.tvOrderNo = tvOrderNo;
        this.ivCopyBtn = ivCopyBtn;
        this.divider = divider;
        this.tvBetAmountTitle = tvBetAmountTitle;
        this.tvBetAmount = tvBetAmount;
        this.tvRewardMoneyTitle = tvRewardMoneyTitle;
        this.tvRewardMoneyAmount = tvRewardMoneyAmount;
        this.tvPlayRuleTitle = tvPlayRuleTitle;
        this.tvPlayRule = tvPlayRule;
        this.tvValidBetAmountTitle = tvValidBetAmountTitle;
        this.tvValidBetAmount = tvValidBetAmount;
        this.tvBetInfoTitle = tvBetInfoTitle;
        this.tvBetInfo = tvBetInfo;
        this.bottomSpace = bottomSpace;
        this.groupDetailInfo = groupDetailInfo;
        this.groupDetailValidBetAmountInfo = groupDetailValidBetAmountInfo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaldaTorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaldaTorItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the item root ConstraintLayout
        // params from the parent and returns that root, which bind casts.
        View root = inflater.inflate(R.layout.talda_tor_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaldaTorItemBinding bind(@NonNull View rootView) {
        int id;
        // Nineteen lookups share this block, and whichever fails first breaks out with id set to
        // it. If the first eleven are found but tvPlayRule is absent, the message names tvPlayRule
        // and the remaining seven ids are never checked.
        missingId: {
            id = R.id.tvGameName;
            TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
            if (tvGameName == null) {
                break missingId;
            }

            id = R.id.tvTurnNum;
            TextView tvTurnNum = ViewBindings.findChildViewById(rootView, id);
            if (tvTurnNum == null) {
                break missingId;
            }

            id = R.id.ivDetailInfoBtn;
            // The result is cast to the local's type, so a view of another class under this id
            // throws ClassCastException rather than breaking out.
            ImageView ivDetailInfoBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivDetailInfoBtn == null) {
                break missingId;
            }

            id = R.id.tvOrderNo;
            TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderNo == null) {
                break missingId;
            }

            id = R.id.ivCopyBtn;
            ImageView ivCopyBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivCopyBtn == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tvBetAmountTitle;
            TextView tvBetAmountTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBetAmountTitle == null) {
                break missingId;
            }

            id = R.id.tvBetAmount;
            TextView tvBetAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvBetAmount == null) {
                break missingId;
            }

            id = R.id.tvRewardMoneyTitle;
            TextView tvRewardMoneyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardMoneyTitle == null) {
                break missingId;
            }

            id = R.id.tvRewardMoneyAmount;
            TextView tvRewardMoneyAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardMoneyAmount == null) {
                break missingId;
            }

            id = R.id.tvPlayRuleTitle;
            TextView tvPlayRuleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayRuleTitle == null) {
                break missingId;
            }

            id = R.id.tvPlayRule;
            TextView tvPlayRule = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayRule == null) {
                break missingId;
            }

            id = R.id.tvValidBetAmountTitle;
            TextView tvValidBetAmountTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvValidBetAmountTitle == null) {
                break missingId;
            }

            id = R.id.tvValidBetAmount;
            TextView tvValidBetAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvValidBetAmount == null) {
                break missingId;
            }

            id = R.id.tvBetInfoTitle;
            TextView tvBetInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBetInfoTitle == null) {
                break missingId;
            }

            id = R.id.tvBetInfo;
            TextView tvBetInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvBetInfo == null) {
                break missingId;
            }

            id = R.id.bottomSpace;
            View bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.groupDetailInfo;
            // Group extends View, so the same child lookup finds it; it is still required, and an
            // absent group fails the whole bind.
            Group groupDetailInfo = ViewBindings.findChildViewById(rootView, id);
            if (groupDetailInfo == null) {
                break missingId;
            }

            id = R.id.groupDetailValidBetAmountInfo;
            Group groupDetailValidBetAmountInfo = ViewBindings.findChildViewById(rootView, id);
            if (groupDetailValidBetAmountInfo == null) {
                break missingId;
            }

            // Reached only when all nineteen children resolve; the root cast is last, so a wrong
            // root type shows up here and not as a missing id.
            return new TaldaTorItemBinding((ConstraintLayout) rootView, tvGameName, tvTurnNum, ivDetailInfoBtn, tvOrderNo, ivCopyBtn, divider, tvBetAmountTitle, tvBetAmount, tvRewardMoneyTitle, tvRewardMoneyAmount, tvPlayRuleTitle, tvPlayRule, tvValidBetAmountTitle, tvValidBetAmount, tvBetInfoTitle, tvBetInfo, bottomSpace, groupDetailInfo, groupDetailValidBetAmountInfo);
        }
        // The full resource name of the failed id goes into the exception, so the message tells
        // which of the nineteen views the inflated tree lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
