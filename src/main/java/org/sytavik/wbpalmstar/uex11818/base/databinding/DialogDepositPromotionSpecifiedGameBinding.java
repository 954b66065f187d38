/*
 * Gives typed access to the views of the dialog_deposit_promotion_specified_game layout:
 * thirty-three children under a FrameLayout root, among them a RecyclerView and two TagView
 * instances. The inflate overloads build the tree and hand its root to bind. bind looks up every
 * child in one fixed order and stops at the first that is absent, throwing a NullPointerException
 * naming its id. Otherwise it passes all of them, with the cast root, to the constructor. The ids
 * used in bind are short and do not follow the field names, so bind is the one place that ties
 * each field to its element in the layout.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.imageview.ShapeableImageView;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.tagview.TagView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the dialog_deposit_promotion_specified_game layout: the views its users read. */
public final class DialogDepositPromotionSpecifiedGameBinding implements ViewBinding {
    /**
     * bind casts the root to FrameLayout after all lookups, so the layout's top element must be
     * that class or a subclass.
     */
    public final FrameLayout rootView;
    /**
     * Filled from R.id.o rather than from an id of the same name. Each field below likewise takes
     * the id shown at its lookup in bind.
     */
    public final LinearLayout llCard;
    /**
     * Typed as the Material ShapeableImageView, so the element under R.id.g must be that class or
     * a subclass, or bind fails with ClassCastException.
     */
    public final ShapeableImageView ivPromotion;
    public final TextView tvTitle;
    public final TextView tvValidBetLabel;
    public final TextView tvValidBet;
    public final TextView tvFeeLabel;
    public final TextView tvFee;
    /**
     * A LinearLayout filled from R.id.e, which is a separate resource from R.id.E. Ids in this
     * layout differ by letter case, as with R.id.h for vDivider and R.id.H for tvTitle.
     */
    public final LinearLayout llCycle;
    public final TextView tvCycleLabel;
    public final TextView tvCycle;
    public final TextView E;
    public final TextView D;
    /**
     * Plain View from R.id.h, so any view class there satisfies bind; vGamesDivider, from R.id.i,
     * is typed the same way.
     */
    public final View vDivider;
    public final TextView tvTabRewards;
    public final TextView tvTabGames;
    public final LinearLayout llPrizeTitle;
    public final View r;
    /**
     * The binding sets no adapter or layout manager on rvPrizes; a RecyclerView shows no items
     * until the caller supplies both.
     */
    public final RecyclerView rvPrizes;
    public final LinearLayout llGamesPanel;
    public final LinearLayout llGamesTitle;
    public final View k;
    public final TextView tvGamesTitle;
    public final LinearLayout llLottery;
    public final TextView tvLotteryLabel;
    public final LinearLayout llLotteryTags;
    /**
     * TagView comes from the ui.common.component.tagview package. bind requires an element of that
     * class or a subclass under R.id.m, and for tagThirdGames under R.id.s.
     */
    public final TagView tagLottery;
    public final View vGamesDivider;
    public final LinearLayout llThirdGames;
    public final TextView tvCategoriesLabel;
    public final TextView tvFirmsLabel;
    public final LinearLayout llThirdGameTags;
    public final TagView tagThirdGames;
    /**
     * The last of the thirty-three lookups in bind, from R.id.c, so it is checked only after every
     * other child was found.
     */
    public final ImageView ivClose;

    /**
     * Thirty-four positional parameters, many of them TextView or LinearLayout, so two swapped
     * arguments still compile and cross their fields. Keep the order of the field list, which is
     * the order bind passes them in.
     */
    public DialogDepositPromotionSpecifiedGameBinding(FrameLayout rootView, LinearLayout llCard, ShapeableImageView ivPromotion, TextView tvTitle, TextView tvValidBetLabel, TextView tvValidBet, TextView tvFeeLabel, TextView tvFee, LinearLayout llCycle, TextView tvCycleLabel, TextView tvCycle, TextView E, TextView D, View vDivider, TextView tvTabRewards, TextView tvTabGames, LinearLayout llPrizeTitle, View r, RecyclerView rvPrizes, LinearLayout llGamesPanel, LinearLayout llGamesTitle, View k, TextView tvGamesTitle, LinearLayout llLottery, TextView tvLotteryLabel, LinearLayout llLotteryTags, TagView tagLottery, View vGamesDivider, LinearLayout llThirdGames, TextView tvCategoriesLabel, TextView tvFirmsLabel, LinearLayout llThirdGameTags, TagView tagThirdGames, ImageView ivClose) {
        this.rootView = rootView;
        this.llCard = llCard;
        this.ivPromotion = ivPromotion;
        this.tvTitle = tvTitle;
        this.tvValidBetLabel = tvValidBetLabel;
        this.tvValidBet = tvValidBet;
        this.tvFeeLabel = tvFeeLabel;
        this.tvFee = tvFee;
        this.llCycle = llCycle;
        this.tvCycleLabel = tvCycleLabel;
        this.tvCycle = tvCycle;
        this.E = E;
        this.D = D;
        this.vDivider = vDivider;
        this.tvTabRewards = tvTabRewards;
        this.tvTabGames = tvTabGames;
        this.llPrizeTitle = llPrizeTitle;
        this.r = r;
        this.rvPrizes = rvPrizes;
        this.llGamesPanel = llGamesPanel;
        this.llGamesTitle = llGamesTitle;
        this.k = k;
        this.tvGamesTitle = tvGamesTitle;
        this.llLottery = llLottery;
        this.tvLotteryLabel = tvLotteryLabel;
        this.llLotteryTags = llLotteryTags;
        this.tagLottery = tagLottery;
        this.vGamesDivider = vGamesDivider;
        this.llThirdGames = llThirdGames;
        this.tvCategoriesLabel = tvCategoriesLabel;
        this.tvFirmsLabel = tvFirmsLabel;
        this.llThirdGameTags = llThirdGameTags;
        this.tagThirdGames = tagThirdGames;
        this.ivClose = ivClose;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDepositPromotionSpecifiedGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDepositPromotionSpecifiedGameBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. The view is attached by the addView below, which
        // needs parent non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_deposit_promotion_specified_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDepositPromotionSpecifiedGameBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup assigns id first, so a break leaves id on the first absent child. For
        // example, if R.id.t for llPrizeTitle is absent, the fifteen lookups before it have
        // passed, id holds R.id.t, and the seventeen after it never run.
        missingId: {
            id = R.id.o;
            // The declared local type is the cast target. An element of another class under R.id.o
            // throws ClassCastException at this assignment instead of breaking out with a named
            // id.
            LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
            if (llCard == null) {
                break missingId;
            }

            id = R.id.g;
            ShapeableImageView ivPromotion = ViewBindings.findChildViewById(rootView, id);
            if (ivPromotion == null) {
                break missingId;
            }

            id = R.id.H;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.A;
            TextView tvValidBetLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvValidBetLabel == null) {
                break missingId;
            }

            id = R.id.B;
            TextView tvValidBet = ViewBindings.findChildViewById(rootView, id);
            if (tvValidBet == null) {
                break missingId;
            }

            id = R.id.v;
            TextView tvFeeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvFeeLabel == null) {
                break missingId;
            }

            id = R.id.w;
            TextView tvFee = ViewBindings.findChildViewById(rootView, id);
            if (tvFee == null) {
                break missingId;
            }

            id = R.id.e;
            LinearLayout llCycle = ViewBindings.findChildViewById(rootView, id);
            if (llCycle == null) {
                break missingId;
            }

            id = R.id.z;
            TextView tvCycleLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCycleLabel == null) {
                break missingId;
            }

            id = R.id.y;
            TextView tvCycle = ViewBindings.findChildViewById(rootView, id);
            if (tvCycle == null) {
                break missingId;
            }

            id = R.id.E;
            TextView E = ViewBindings.findChildViewById(rootView, id);
            if (E == null) {
                break missingId;
            }

            id = R.id.D;
            TextView D = ViewBindings.findChildViewById(rootView, id);
            if (D == null) {
                break missingId;
            }

            id = R.id.h;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            id = R.id.I;
            TextView tvTabRewards = ViewBindings.findChildViewById(rootView, id);
            if (tvTabRewards == null) {
                break missingId;
            }

            id = R.id.C;
            TextView tvTabGames = ViewBindings.findChildViewById(rootView, id);
            if (tvTabGames == null) {
                break missingId;
            }

            id = R.id.t;
            LinearLayout llPrizeTitle = ViewBindings.findChildViewById(rootView, id);
            if (llPrizeTitle == null) {
                break missingId;
            }

            id = R.id.r;
            View r = ViewBindings.findChildViewById(rootView, id);
            if (r == null) {
                break missingId;
            }

            id = R.id.p;
            // Requires a RecyclerView or subclass under R.id.p. Like every lookup here, it
            // searches the children of rootView and their descendants, not rootView itself.
            RecyclerView rvPrizes = ViewBindings.findChildViewById(rootView, id);
            if (rvPrizes == null) {
                break missingId;
            }

            id = R.id.n;
            LinearLayout llGamesPanel = ViewBindings.findChildViewById(rootView, id);
            if (llGamesPanel == null) {
                break missingId;
            }

            id = R.id.l;
            LinearLayout llGamesTitle = ViewBindings.findChildViewById(rootView, id);
            if (llGamesTitle == null) {
                break missingId;
            }

            id = R.id.k;
            View k = ViewBindings.findChildViewById(rootView, id);
            if (k == null) {
                break missingId;
            }

            id = R.id.u;
            TextView tvGamesTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGamesTitle == null) {
                break missingId;
            }

            id = R.id.j;
            LinearLayout llLottery = ViewBindings.findChildViewById(rootView, id);
            if (llLottery == null) {
                break missingId;
            }

            id = R.id.F;
            TextView tvLotteryLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryLabel == null) {
                break missingId;
            }

            id = R.id.K;
            LinearLayout llLotteryTags = ViewBindings.findChildViewById(rootView, id);
            if (llLotteryTags == null) {
                break missingId;
            }

            id = R.id.m;
            TagView tagLottery = ViewBindings.findChildViewById(rootView, id);
            if (tagLottery == null) {
                break missingId;
            }

            id = R.id.i;
            View vGamesDivider = ViewBindings.findChildViewById(rootView, id);
            if (vGamesDivider == null) {
                break missingId;
            }

            id = R.id.q;
            LinearLayout llThirdGames = ViewBindings.findChildViewById(rootView, id);
            if (llThirdGames == null) {
                break missingId;
            }

            id = R.id.G;
            TextView tvCategoriesLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoriesLabel == null) {
                break missingId;
            }

            id = R.id.x;
            TextView tvFirmsLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvFirmsLabel == null) {
                break missingId;
            }

            id = R.id.J;
            LinearLayout llThirdGameTags = ViewBindings.findChildViewById(rootView, id);
            if (llThirdGameTags == null) {
                break missingId;
            }

            id = R.id.s;
            TagView tagThirdGames = ViewBindings.findChildViewById(rootView, id);
            if (tagThirdGames == null) {
                break missingId;
            }

            id = R.id.c;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here, after thirty-three successful lookups.
            // The constructor receives the views in the order they were found.
            return new DialogDepositPromotionSpecifiedGameBinding((FrameLayout) rootView, llCard, ivPromotion, tvTitle, tvValidBetLabel, tvValidBet, tvFeeLabel, tvFee, llCycle, tvCycleLabel, tvCycle, E, D, vDivider, tvTabRewards, tvTabGames, llPrizeTitle, r, rvPrizes, llGamesPanel, llGamesTitle, k, tvGamesTitle, llLottery, tvLotteryLabel, llLotteryTags, tagLottery, vGamesDivider, llThirdGames, tvCategoriesLabel, tvFirmsLabel, llThirdGameTags, tagThirdGames, ivClose);
        }
        // getResourceName turns the numeric id into its resource name, the name to search for in
        // the layout, since field names differ from ids.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
