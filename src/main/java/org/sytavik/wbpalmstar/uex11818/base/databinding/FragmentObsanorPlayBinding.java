/*
 * Binds the obsanor play fragment layout, rooted in a ConstraintLayout, to twenty-four children
 * that callers read as public final fields. Both inflate methods create the view tree from the
 * layout resource and pass its root to bind. bind walks the ids in field order, from layoutHotCold
 * to tvToggleRecord, and keeps the current id in a local. The first lookup returning null jumps
 * out of the labeled block to a single throw naming that id. When every lookup succeeds, bind
 * casts the root and builds the binding.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_obsanor_play layout: the views its users read. */
public final class FragmentObsanorPlayBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * layoutHotCold is a LinearLayout resolved from the root like the rest. ivHotColdIcon,
     * ivHotColdCheck and tvHotCold are not looked up inside it, so bind makes no claim about their
     * nesting.
     */
    public final LinearLayout layoutHotCold;
    public final ImageView ivHotColdIcon;
    public final ImageView ivHotColdCheck;
    public final TextView tvHotCold;
    /**
     * Three TextViews, one each for the Narrow, Medium and Wide ids. The binding gives them no
     * shared container.
     */
    public final TextView tvHotColdTurnNarrow;
    public final TextView tvHotColdTurnMedium;
    public final TextView tvHotColdTurnWide;
    /**
     * Typed LinearLayout rather than Button; any click behaviour comes from listeners set on it
     * through View methods.
     */
    public final LinearLayout btnLuckyPick;
    public final ImageView ivLuckyPick;
    public final TextView tvLuckyPick;
    /**
     * recyclerBetting and recyclerOrder are separate RecyclerViews. Each needs its own adapter and
     * layout manager before it shows items.
     */
    public final RecyclerView recyclerBetting;
    public final TextView tvOdds;
    public final TextView tvProgressLabel;
    /**
     * Held as a framework ProgressBar, so its value is set through ProgressBar methods and kept
     * within the bar's min and max.
     */
    public final ProgressBar probabilityBarView;
    public final LinearLayout layoutBetInfo;
    /**
     * A plain View, so only View methods such as background or visibility apply without a cast.
     */
    public final View viewGreenBall;
    public final TextView tvBetCount;
    public final TextView tvBetAmount;
    /**
     * Held as a TextView; clicks reach it through View listeners like any other view.
     */
    public final TextView btnJoinBet;
    public final TextView tvMyRecord;
    public final TextView tvLatestResult;
    public final RecyclerView recyclerOrder;
    /**
     * ivEmptyRecord and recyclerOrder are independent fields; nothing in the binding switches
     * between them.
     */
    public final ImageView ivEmptyRecord;
    public final TextView tvToggleRecord;

    /**
     * Assigns all twenty-five references unchanged. Null checks exist only in bind, so direct
     * callers must pass views that are present.
     */
    public FragmentObsanorPlayBinding(ConstraintLayout rootView, LinearLayout layoutHotCold, ImageView ivHotColdIcon, ImageView ivHotColdCheck, TextView tvHotCold, TextView tvHotColdTurnNarrow, TextView tvHotColdTurnMedium, TextView tvHotColdTurnWide, LinearLayout btnLuckyPick, ImageView ivLuckyPick, TextView tvLuckyPick, RecyclerView recyclerBetting, TextView tvOdds, TextView tvProgressLabel, ProgressBar probabilityBarView, LinearLayout layoutBetInfo, View viewGreenBall, TextView tvBetCount, TextView tvBetAmount, TextView btnJoinBet, TextView tvMyRecord, TextView tvLatestResult, RecyclerView recyclerOrder, ImageView ivEmptyRecord, TextView tvToggleRecord) {
        this.rootView = rootView;
        this.layoutHotCold = layoutHotCold;
        this.ivHotColdIcon = ivHotColdIcon;
        this.ivHotColdCheck = ivHotColdCheck;
        this.tvHotCold = tvHotCold;
        this.tvHotColdTurnNarrow = tvHotColdTurnNarrow;
        this.tvHotColdTurnMedium = tvHotColdTurnMedium;
        this.tvHotColdTurnWide = tvHotColdTurnWide;
        this.btnLuckyPick = btnLuckyPick;
        this.ivLuckyPick = ivLuckyPick;
        this.tvLuckyPick = tvLuckyPick;
        this.recyclerBetting = recyclerBetting;
        this.tvOdds = tvOdds;
        this.tvProgressLabel = tvProgressLabel;
        this.probabilityBarView = probabilityBarView;
        this.layoutBetInfo = layoutBetInfo;
        this.viewGreenBall = viewGreenBall;
        this.tvBetCount = tvBetCount;
        this.tvBetAmount = tvBetAmount;
        this.btnJoinBet = btnJoinBet;
        this.tvMyRecord = tvMyRecord;
        this.tvLatestResult = tvLatestResult;
        this.recyclerOrder = recyclerOrder;
        this.ivEmptyRecord = ivEmptyRecord;
        this.tvToggleRecord = tvToggleRecord;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no parent applies layout params to the root and nothing is
     * attached.
     */
    @NonNull
    public static FragmentObsanorPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentObsanorPlayBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value the layout root for bind, while parent still
        // lends its layout params.
        View root = inflater.inflate(R.layout.fragment_obsanor_play, parent, false);
        // A null parent with true throws NullPointerException at addView, before any binding
        // happens.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentObsanorPlayBinding bind(@NonNull View rootView) {
        // Declared outside the block so the throw after it can read the id whose lookup failed.
        int id;
        // Every null result breaks to just past this block; the only normal way to finish it is
        // the return at its end.
        missingId: {
            id = R.id.layoutHotCold;
            LinearLayout layoutHotCold = ViewBindings.findChildViewById(rootView, id);
            if (layoutHotCold == null) {
                break missingId;
            }

            id = R.id.ivHotColdIcon;
            ImageView ivHotColdIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivHotColdIcon == null) {
                break missingId;
            }

            id = R.id.ivHotColdCheck;
            ImageView ivHotColdCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivHotColdCheck == null) {
                break missingId;
            }

            id = R.id.tvHotCold;
            TextView tvHotCold = ViewBindings.findChildViewById(rootView, id);
            if (tvHotCold == null) {
                break missingId;
            }

            id = R.id.tvHotColdTurnNarrow;
            TextView tvHotColdTurnNarrow = ViewBindings.findChildViewById(rootView, id);
            if (tvHotColdTurnNarrow == null) {
                break missingId;
            }

            id = R.id.tvHotColdTurnMedium;
            TextView tvHotColdTurnMedium = ViewBindings.findChildViewById(rootView, id);
            if (tvHotColdTurnMedium == null) {
                break missingId;
            }

            id = R.id.tvHotColdTurnWide;
            TextView tvHotColdTurnWide = ViewBindings.findChildViewById(rootView, id);
            if (tvHotColdTurnWide == null) {
                break missingId;
            }

            id = R.id.btnLuckyPick;
            LinearLayout btnLuckyPick = ViewBindings.findChildViewById(rootView, id);
            if (btnLuckyPick == null) {
                break missingId;
            }

            id = R.id.ivLuckyPick;
            ImageView ivLuckyPick = ViewBindings.findChildViewById(rootView, id);
            if (ivLuckyPick == null) {
                break missingId;
            }

            id = R.id.tvLuckyPick;
            TextView tvLuckyPick = ViewBindings.findChildViewById(rootView, id);
            if (tvLuckyPick == null) {
                break missingId;
            }

            id = R.id.recyclerBetting;
            RecyclerView recyclerBetting = ViewBindings.findChildViewById(rootView, id);
            if (recyclerBetting == null) {
                break missingId;
            }

            // Example: if the layout lacks tvOdds, the eleven lookups before it succeed and id
            // becomes R.id.tvOdds. Its result is null, so the break skips the twelve later
            // lookups.
            id = R.id.tvOdds;
            TextView tvOdds = ViewBindings.findChildViewById(rootView, id);
            if (tvOdds == null) {
                break missingId;
            }

            id = R.id.tvProgressLabel;
            TextView tvProgressLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressLabel == null) {
                break missingId;
            }

            id = R.id.probabilityBarView;
            // The local is typed ProgressBar. A view with this id but of another class fails with
            // ClassCastException from the cast on assignment, not with the missing-id error.
            ProgressBar probabilityBarView = ViewBindings.findChildViewById(rootView, id);
            if (probabilityBarView == null) {
                break missingId;
            }

            id = R.id.layoutBetInfo;
            LinearLayout layoutBetInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutBetInfo == null) {
                break missingId;
            }

            id = R.id.viewGreenBall;
            View viewGreenBall = ViewBindings.findChildViewById(rootView, id);
            if (viewGreenBall == null) {
                break missingId;
            }

            id = R.id.tvBetCount;
            TextView tvBetCount = ViewBindings.findChildViewById(rootView, id);
            if (tvBetCount == null) {
                break missingId;
            }

            id = R.id.tvBetAmount;
            TextView tvBetAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvBetAmount == null) {
                break missingId;
            }

            id = R.id.btnJoinBet;
            // A TextView local accepts any TextView subclass, so a Button with this id also passes
            // the assignment cast, since Button extends TextView.
            TextView btnJoinBet = ViewBindings.findChildViewById(rootView, id);
            if (btnJoinBet == null) {
                break missingId;
            }

            id = R.id.tvMyRecord;
            TextView tvMyRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvMyRecord == null) {
                break missingId;
            }

            id = R.id.tvLatestResult;
            TextView tvLatestResult = ViewBindings.findChildViewById(rootView, id);
            if (tvLatestResult == null) {
                break missingId;
            }

            id = R.id.recyclerOrder;
            RecyclerView recyclerOrder = ViewBindings.findChildViewById(rootView, id);
            if (recyclerOrder == null) {
                break missingId;
            }

            id = R.id.ivEmptyRecord;
            ImageView ivEmptyRecord = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyRecord == null) {
                break missingId;
            }

            id = R.id.tvToggleRecord;
            TextView tvToggleRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvToggleRecord == null) {
                break missingId;
            }

            // Reached only when all twenty-four locals are non-null. The ConstraintLayout cast is
            // checked last.
            return new FragmentObsanorPlayBinding((ConstraintLayout) rootView, layoutHotCold, ivHotColdIcon, ivHotColdCheck, tvHotCold, tvHotColdTurnNarrow, tvHotColdTurnMedium, tvHotColdTurnWide, btnLuckyPick, ivLuckyPick, tvLuckyPick, recyclerBetting, tvOdds, tvProgressLabel, probabilityBarView, layoutBetInfo, viewGreenBall, tvBetCount, tvBetAmount, btnJoinBet, tvMyRecord, tvLatestResult, recyclerOrder, ivEmptyRecord, tvToggleRecord);
        }
        // getResourceName turns the numeric id into its package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
