/*
 * Holds typed references to the root of the lottery-result layout and to seventeen of its
 * descendants. Both inflate forms create the layout and pass its root to bind. bind resolves each
 * child by id, in a fixed order, inside a labelled block. The first absent id breaks out of the
 * block and becomes a NullPointerException that names it, so a binding returned by bind has no
 * null fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the view_vietnam_bet_lottery_result layout: the views its users read. */
public final class ViewVietnamBetLotteryResultBinding implements ViewBinding {
    /**
     * This is the inflated layout's top view itself, which getRoot returns. Every other field is a
     * descendant found by id.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout clContent;
    public final View viewContentTopBg;
    public final View viewTitleBg;
    public final TextView tvTitle;
    public final ImageView ivLotteryLive;
    public final View viewTurnNumBg;
    public final View viewHeaderBottomBg;
    public final TextView tvTurnNum;
    public final View viewDashLine;
    public final ImageView ivTitleDecor;
    public final CardView cardResult;
    public final RecyclerView rvResult;
    public final TextView betLotteryResultStart;
    public final TextView betLotteryResultClose;
    public final LinearLayout layoutMemory;
    public final ImageView ivMemoryCheck;
    public final TextView tvMemory;

    /**
     * The constructor only stores the references and checks none of them. A caller that builds a
     * binding directly, instead of through bind, has to pass non-null views itself.
     */
    public ViewVietnamBetLotteryResultBinding(ConstraintLayout rootView, ConstraintLayout clContent, View viewContentTopBg, View viewTitleBg, TextView tvTitle, ImageView ivLotteryLive, View viewTurnNumBg, View viewHeaderBottomBg, TextView tvTurnNum, View viewDashLine, ImageView ivTitleDecor, CardView cardResult, RecyclerView rvResult, TextView betLotteryResultStart, TextView betLotteryResultClose, LinearLayout layoutMemory, ImageView ivMemoryCheck, TextView tvMemory) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.viewContentTopBg = viewContentTopBg;
        this.viewTitleBg = viewTitleBg;
        this.tvTitle = tvTitle;
        this.ivLotteryLive = ivLotteryLive;
        this.viewTurnNumBg = viewTurnNumBg;
        this.viewHeaderBottomBg = viewHeaderBottomBg;
        this.tvTurnNum = tvTurnNum;
        this.viewDashLine = viewDashLine;
        this.ivTitleDecor = ivTitleDecor;
        this.cardResult = cardResult;
        this.rvResult = rvResult;
        this.betLotteryResultStart = betLotteryResultStart;
        this.betLotteryResultClose = betLotteryResultClose;
        this.layoutMemory = layoutMemory;
        this.ivMemoryCheck = ivMemoryCheck;
        this.tvMemory = tvMemory;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewVietnamBetLotteryResultBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a parent and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewVietnamBetLotteryResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached. When attachToParent is true, the root is added
        // on the next line, so parent must then be non-null.
        View root = inflater.inflate(R.layout.view_vietnam_bet_lottery_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewVietnamBetLotteryResultBinding bind(@NonNull View rootView) {
        // id is declared outside the block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        // Each break inside this labelled block skips the constructor call and falls through to
        // the exception below. Reaching the return means every lookup succeeded.
        missingId: {
            id = R.id.clContent;
            // findChildViewById searches the root's descendants, not the root itself. An id placed
            // on the root view would therefore not be found by these lookups.
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.viewContentTopBg;
            View viewContentTopBg = ViewBindings.findChildViewById(rootView, id);
            if (viewContentTopBg == null) {
                break missingId;
            }

            id = R.id.viewTitleBg;
            View viewTitleBg = ViewBindings.findChildViewById(rootView, id);
            if (viewTitleBg == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ivLotteryLive;
            ImageView ivLotteryLive = ViewBindings.findChildViewById(rootView, id);
            if (ivLotteryLive == null) {
                break missingId;
            }

            id = R.id.viewTurnNumBg;
            View viewTurnNumBg = ViewBindings.findChildViewById(rootView, id);
            if (viewTurnNumBg == null) {
                break missingId;
            }

            id = R.id.viewHeaderBottomBg;
            View viewHeaderBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (viewHeaderBottomBg == null) {
                break missingId;
            }

            id = R.id.tvTurnNum;
            TextView tvTurnNum = ViewBindings.findChildViewById(rootView, id);
            if (tvTurnNum == null) {
                break missingId;
            }

            id = R.id.viewDashLine;
            View viewDashLine = ViewBindings.findChildViewById(rootView, id);
            if (viewDashLine == null) {
                break missingId;
            }

            id = R.id.ivTitleDecor;
            ImageView ivTitleDecor = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleDecor == null) {
                break missingId;
            }

            id = R.id.cardResult;
            CardView cardResult = ViewBindings.findChildViewById(rootView, id);
            if (cardResult == null) {
                break missingId;
            }

            // Lookups run in field order. For example, if rvResult and tvMemory were both absent,
            // only rvResult would be reported, because its break comes first.
            id = R.id.rvResult;
            RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
            if (rvResult == null) {
                break missingId;
            }

            id = R.id.betLotteryResultStart;
            TextView betLotteryResultStart = ViewBindings.findChildViewById(rootView, id);
            if (betLotteryResultStart == null) {
                break missingId;
            }

            id = R.id.betLotteryResultClose;
            TextView betLotteryResultClose = ViewBindings.findChildViewById(rootView, id);
            if (betLotteryResultClose == null) {
                break missingId;
            }

            id = R.id.layoutMemory;
            LinearLayout layoutMemory = ViewBindings.findChildViewById(rootView, id);
            if (layoutMemory == null) {
                break missingId;
            }

            id = R.id.ivMemoryCheck;
            ImageView ivMemoryCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivMemoryCheck == null) {
                break missingId;
            }

            id = R.id.tvMemory;
            TextView tvMemory = ViewBindings.findChildViewById(rootView, id);
            if (tvMemory == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout. Any other root type would
            // throw ClassCastException here instead of the missing-view error.
            return new ViewVietnamBetLotteryResultBinding((ConstraintLayout) rootView, clContent, viewContentTopBg, viewTitleBg, tvTitle, ivLotteryLive, viewTurnNumBg, viewHeaderBottomBg, tvTurnNum, viewDashLine, ivTitleDecor, cardResult, rvResult, betLotteryResultStart, betLotteryResultClose, layoutMemory, ivMemoryCheck, tvMemory);
        }
        // getResourceName turns the failed id into its package:type/entry form, so the message
        // reads like "Missing required view with ID: <package>:id/tvMemory".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
