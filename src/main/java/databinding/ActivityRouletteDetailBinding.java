/*
 * Holds typed references to the views of the activity_roulette_detail layout so callers reach them
 * without their own ID lookups. Both inflate overloads build the view tree from the layout
 * resource and pass its root to bind. bind looks up each required child by ID and either
 * constructs the binding or throws. Lookups run in field order and stop at the first miss, and the
 * exception names that ID. An instance built through inflate or bind exists only after all 35
 * lookups succeed, so none of its fields is null, and each is final and set once in the
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette.RouletteActivityView;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette.RouletteRecordRecyclerView;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette.RouletteTipView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the activity_roulette_detail layout: the roulette detail page (wheel, reward and
 * progress, record tabs and list, rules), with the views RouletteDetailActivity reads.
 */
public final class ActivityRouletteDetailBinding implements ViewBinding {
    /**
     * Root of the inflated layout and the value getRoot returns. bind casts the view it is given
     * to FrameLayout, so binding a tree whose root is another type fails there with
     * ClassCastException.
     */
    public final FrameLayout rootView;
    /**
     * This and the following fields are descendants of the root, found by ID in bind. Their order
     * matches the constructor parameters and the lookup order in bind, and that order decides
     * which ID is reported when several are missing.
     */
    public final ConstraintLayout clRouletteReward;
    public final FrameLayout flRouletteRecords;
    public final ImageView ivRouletteRecordsIcon;
    public final ImageView ivRouletteBack;
    public final ImageView ivRouletteBanner;
    public final ImageView ivRouletteFullBg;
    public final ImageView ivRouletteInfo;
    public final ImageView ivRouletteRecordsDeco;
    public final TextView tvRouletteRecordsEmpty;
    public final LinearLayout llRouletteTabs;
    public final LinearProgressIndicator piRouletteReward;
    /**
     * These three fields use the app's own view classes. bind assigns the generic result of
     * findChildViewById to these types, so a view with the right ID but a different class fails
     * with ClassCastException rather than with the missing-view exception.
     */
    public final RouletteActivityView rouletteDetailView;
    public final RouletteRecordRecyclerView rvRouletteRecords;
    public final RouletteTipView rouletteTipView;
    public final TextView tvRouletteTabWinners;
    public final TextView tvRouletteTabAwardRecord;
    public final TextView tvRouletteCountdown;
    public final LinearLayout llRouletteRecords;
    public final TextView tvRouletteRewardLimit;
    public final TextView tvRouletteDesc;
    public final TextView tvRouletteTabRewards;
    public final ImageView ivRouletteRulesTitleBg;
    public final TextView tvRouletteRewardMoney;
    public final TextView tvRouletteRules;
    public final TextView tvRouletteTitle;
    public final TextView tvRouletteRewardSign;
    public final TextView tvRouletteWithdraw;
    public final TextView tvRouletteInvite;
    public final ImageView ivRouletteLights;
    public final ImageView ivRouletteWithdrawPulse;
    public final ImageView ivRouletteWithdrawArrow;
    public final TextView tvRouletteRulesTitle;
    /**
     * Typed as plain View, so the lookups for this and the next two IDs accept a view of any
     * class.
     */
    public final View vRouletteRulesLineBottom;
    public final View vRouletteRulesLineTop;
    public final View vRouletteStatusBar;

    /**
     * Stores each argument as given, with no null checks; only bind guarantees non-null views.
     * Many parameters share a type, so the compiler cannot flag two same-typed arguments passed in
     * swapped positions, and callers must keep the order of the field list exactly.
     */
    public ActivityRouletteDetailBinding(FrameLayout rootView, ConstraintLayout clRouletteReward, FrameLayout flRouletteRecords, ImageView ivRouletteRecordsIcon, ImageView ivRouletteBack, ImageView ivRouletteBanner, ImageView ivRouletteFullBg, ImageView ivRouletteInfo, ImageView ivRouletteRecordsDeco, TextView tvRouletteRecordsEmpty, LinearLayout llRouletteTabs, LinearProgressIndicator piRouletteReward, RouletteActivityView rouletteDetailView, RouletteRecordRecyclerView rvRouletteRecords, RouletteTipView rouletteTipView, TextView tvRouletteTabWinners, TextView tvRouletteTabAwardRecord, TextView tvRouletteCountdown, LinearLayout llRouletteRecords, TextView tvRouletteRewardLimit, TextView tvRouletteDesc, TextView tvRouletteTabRewards, ImageView ivRouletteRulesTitleBg, TextView tvRouletteRewardMoney, TextView tvRouletteRules, TextView tvRouletteTitle, TextView tvRouletteRewardSign, TextView tvRouletteWithdraw, TextView tvRouletteInvite, ImageView ivRouletteLights, ImageView ivRouletteWithdrawPulse, ImageView ivRouletteWithdrawArrow, TextView tvRouletteRulesTitle, View vRouletteRulesLineBottom, View vRouletteRulesLineTop, View vRouletteStatusBar) {
        this.rootView = rootView;
        this.clRouletteReward = clRouletteReward;
        this.flRouletteRecords = flRouletteRecords;
        this.ivRouletteRecordsIcon = ivRouletteRecordsIcon;
        this.ivRouletteBack = ivRouletteBack;
        this.ivRouletteBanner = ivRouletteBanner;
        this.ivRouletteFullBg = ivRouletteFullBg;
        this.ivRouletteInfo = ivRouletteInfo;
        this.ivRouletteRecordsDeco = ivRouletteRecordsDeco;
        this.tvRouletteRecordsEmpty = tvRouletteRecordsEmpty;
        this.llRouletteTabs = llRouletteTabs;
        this.piRouletteReward = piRouletteReward;
        this.rouletteDetailView = rouletteDetailView;
        this.rvRouletteRecords = rvRouletteRecords;
        this.rouletteTipView = rouletteTipView;
        this.tvRouletteTabWinners = tvRouletteTabWinners;
        this.tvRouletteTabAwardRecord = tvRouletteTabAwardRecord;
        this.tvRouletteCountdown = tvRouletteCountdown;
        this.llRouletteRecords = llRouletteRecords;
        this.tvRouletteRewardLimit = tvRouletteRewardLimit;
        this.tvRouletteDesc = tvRouletteDesc;
        this.tvRouletteTabRewards = tvRouletteTabRewards;
        this.ivRouletteRulesTitleBg = ivRouletteRulesTitleBg;
        this.tvRouletteRewardMoney = tvRouletteRewardMoney;
        this.tvRouletteRules = tvRouletteRules;
        this.tvRouletteTitle = tvRouletteTitle;
        this.tvRouletteRewardSign = tvRouletteRewardSign;
        this.tvRouletteWithdraw = tvRouletteWithdraw;
        this.tvRouletteInvite = tvRouletteInvite;
        this.ivRouletteLights = ivRouletteLights;
        this.ivRouletteWithdrawPulse = ivRouletteWithdrawPulse;
        this.ivRouletteWithdrawArrow = ivRouletteWithdrawArrow;
        this.tvRouletteRulesTitle = tvRouletteRulesTitle;
        this.vRouletteRulesLineBottom = vRouletteRulesLineBottom;
        this.vRouletteRulesLineTop = vRouletteRulesLineTop;
        this.vRouletteStatusBar = vRouletteStatusBar;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to FrameLayout, so callers get the root
     * without a cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so LayoutInflater creates no layout params for the root. Its
     * layout_ attributes in the XML have no effect until the caller attaches it with params of its
     * own.
     */
    @NonNull
    public static ActivityRouletteDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes false to the inflater and attaches the root itself. Inflating with attachment
     * on would return the parent instead of the layout root, and bind must receive the layout
     * root.
     */
    @NonNull
    public static ActivityRouletteDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets the inflater build layout params for the root from
        // the parent's type.
        View root = inflater.inflate(R.layout.activity_roulette_detail, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException before any view is bound.
            parent.addView(root);
        }
        // Binding runs after the optional attach, so if a view is missing the root has already
        // been added to parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static ActivityRouletteDetailBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID of the
        // lookup that failed.
        int id;
        // Labeled block used as the single failure exit: any null lookup breaks out, skips the
        // return at the end and reaches the throw below. Labels and local variables live in
        // separate namespaces, so the String named missingId after the block does not clash with
        // this label.
        missingId: {
            // Each step records the ID before looking it up. For example, if only
            // tvRouletteCountdown is absent, the first 16 lookups succeed and id is left at
            // R.id.tvRouletteCountdown. The remaining lookups never run, and the message names
            // that ID.
            id = R.id.clRouletteReward;
            // findChildViewById searches the children of rootView and their subtrees, not rootView
            // itself. It returns null when rootView is not a ViewGroup, which sends this first
            // lookup straight to the throw.
            ConstraintLayout clRouletteReward = ViewBindings.findChildViewById(rootView, id);
            if (clRouletteReward == null) {
                break missingId;
            }

            id = R.id.flRouletteRecords;
            FrameLayout flRouletteRecords = ViewBindings.findChildViewById(rootView, id);
            if (flRouletteRecords == null) {
                break missingId;
            }

            id = R.id.ivRouletteRecordsIcon;
            ImageView ivRouletteRecordsIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivRouletteRecordsIcon == null) {
                break missingId;
            }

            id = R.id.ivRouletteBack;
            ImageView ivRouletteBack = ViewBindings.findChildViewById(rootView, id);
            if (ivRouletteBack == null) {
                break missingId;
            }

            id = R.id.ivRouletteBanner;
            ImageView ivRouletteBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivRouletteBanner == null) {
                break missingId;
            }

            id = R.id.ivRouletteFullBg;
            ImageView ivRouletteFullBg = ViewBindings.findChildViewById(rootView, id);
            if (ivRouletteFullBg == null) {
                break missingId;
            }

            id = R.id.ivRouletteInfo;
            ImageView ivRouletteInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivRouletteInfo == null) {
                break missingId;
            }

            id = R.id.ivRouletteRecordsDeco;
            ImageView ivRouletteRecordsDeco = ViewBindings.findChildViewById(rootView, id);
            if (ivRouletteRecordsDeco == null) {
                break missingId;
            }

            id = R.id.tvRouletteRecordsEmpty;
            TextView tvRouletteRecordsEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvRouletteRecordsEmpty == null) {
                break missingId;
            }

            id = R.id.llRouletteTabs;
            LinearLayout llRouletteTabs = ViewBindings.findChildViewById(rootView, id);
            if (llRouletteTabs == null) {
                break missingId;
            }

            id = R.id.piRouletteReward;
            LinearProgressIndicator piRouletteReward = ViewBindings.findChildViewById(rootView, id);
            if (piRouletteReward == null) {
                break missingId;
            }

            id = R.id.rouletteDetailView;
            RouletteActivityView rouletteDetailView = ViewBindings.findChildViewById(rootView, id);
            if (rouletteDetailView == null) {
                break missingId;
            }

            id = R.id.rvRouletteRecords;
            RouletteRecordRecyclerView rvRouletteRecords = ViewBindings.findChildViewById(rootView, id);
            if (rvRouletteRecords == null) {
                break missingId;
            }

            id = R.id.rouletteTipView;
            RouletteTipView rouletteTipView = ViewBindings.findChildViewById(rootView, id);
            if (rouletteTipView == null) {
                break missingId;
            }

            id = R.id.tvRouletteTabWinners;
            TextView tvRouletteTabWinners = ViewBindings.findChildViewById(rootView, id);
            if (tvRouletteTabWinners == null) {
                break missingId;
            }

            id = R.id.tvRouletteTabAwardRecord;
            TextView tvRouletteTabAwardRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvRouletteTabAwardRecord == null) {
                break missingId;
            }

            id = R.id.tvRouletteCountdown;
            TextView tvRouletteCountdown = ViewBindings.findChildViewById(rootView, id);
            if (tvRouletteCountdown == null) {
                break missingId;
            }

            id = R.id.llRouletteRecords;
            LinearLayout llRouletteRecords = ViewBindings.findChildViewById(rootView, id);
            if (llRouletteRecords == null) {
                break missingId;
            }

            id = R.id.tvRouletteRewardLimit;
            TextView tvRouletteRewardLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvRouletteRewardLimit == null) {
                break missingId;
            }

            id = R.id.tvRouletteDesc;
            TextView tvRouletteDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvRouletteDesc == null) {
                break missingId;
            }

            id = R.id.tvRouletteTabRewards;
            TextView tvRouletteTabRewards = ViewBindings.findChildViewById(rootView, id);
            if (tvRouletteTabRewards == null) {
                break missingId;
            }

            id = R.id.ivRouletteRulesTitleBg;
            ImageView ivRouletteRulesTitleBg = ViewBindings.findChildViewById(rootView, id);
            if (ivRouletteRulesTitleBg == null) {
                break missingId;
            }

            id = R.id.tvRouletteRewardMoney;
            TextView tvRouletteRewardMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvRouletteRewardMoney == null) {
                break missingId;
            }

            id = R.id.tvRouletteRules;
            TextView tvRouletteRules = ViewBindings.findChildViewById(rootView, id);
            if (tvRouletteRules == null) {
                break missingId;
            }

            id = R.id.tvRouletteTitle;
            TextView tvRouletteTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRouletteTitle == null) {
                break missingId;
            }

            id = R.id.tvRouletteRewardSign;
            TextView tvRouletteRewardSign = ViewBindings.findChildViewById(rootView, id);
            if (tvRouletteRewardSign == null) {
                break missingId;
            }

            id = R.id.tvRouletteWithdraw;
            TextView tvRouletteWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (tvRouletteWithdraw == null) {
                break missingId;
            }

            id = R.id.tvRouletteInvite;
            TextView tvRouletteInvite = ViewBindings.findChildViewById(rootView, id);
            if (tvRouletteInvite == null) {
                break missingId;
            }

            id = R.id.ivRouletteLights;
            ImageView ivRouletteLights = ViewBindings.findChildViewById(rootView, id);
            if (ivRouletteLights == null) {
                break missingId;
            }

            id = R.id.ivRouletteWithdrawPulse;
            ImageView ivRouletteWithdrawPulse = ViewBindings.findChildViewById(rootView, id);
            if (ivRouletteWithdrawPulse == null) {
                break missingId;
            }

            id = R.id.ivRouletteWithdrawArrow;
            ImageView ivRouletteWithdrawArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivRouletteWithdrawArrow == null) {
                break missingId;
            }

            id = R.id.tvRouletteRulesTitle;
            TextView tvRouletteRulesTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRouletteRulesTitle == null) {
                break missingId;
            }

            id = R.id.vRouletteRulesLineBottom;
            View vRouletteRulesLineBottom = ViewBindings.findChildViewById(rootView, id);
            if (vRouletteRulesLineBottom == null) {
                break missingId;
            }

            id = R.id.vRouletteRulesLineTop;
            View vRouletteRulesLineTop = ViewBindings.findChildViewById(rootView, id);
            if (vRouletteRulesLineTop == null) {
                break missingId;
            }

            // Last required view; once it is found, every field of the binding has a non-null
            // value.
            id = R.id.vRouletteStatusBar;
            View vRouletteStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (vRouletteStatusBar == null) {
                break missingId;
            }

            // Reached only when all 35 lookups returned non-null. The root is cast here, and the
            // views are passed in the same order as the constructor's parameters.
            return new ActivityRouletteDetailBinding((FrameLayout) rootView, clRouletteReward, flRouletteRecords, ivRouletteRecordsIcon, ivRouletteBack, ivRouletteBanner, ivRouletteFullBg, ivRouletteInfo, ivRouletteRecordsDeco, tvRouletteRecordsEmpty, llRouletteTabs, piRouletteReward, rouletteDetailView, rvRouletteRecords, rouletteTipView, tvRouletteTabWinners, tvRouletteTabAwardRecord, tvRouletteCountdown, llRouletteRecords, tvRouletteRewardLimit, tvRouletteDesc, tvRouletteTabRewards, ivRouletteRulesTitleBg, tvRouletteRewardMoney, tvRouletteRules, tvRouletteTitle, tvRouletteRewardSign, tvRouletteWithdraw, tvRouletteInvite, ivRouletteLights, ivRouletteWithdrawPulse, ivRouletteWithdrawArrow, tvRouletteRulesTitle, vRouletteRulesLineBottom, vRouletteRulesLineTop, vRouletteStatusBar);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so the
        // message shows the ID's name rather than a number. It throws Resources.NotFoundException
        // if the ID does not resolve.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, and only this message separates it from
        // other null failures.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
