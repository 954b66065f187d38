/*
 * Holds typed references to the seventeen views of the lottery result dialog layout: the
 * ConstraintLayout root and sixteen children. The static inflate methods create the view tree from
 * the layout resource and hand its root to bind. bind resolves the sixteen children one by one. It
 * either builds the binding or throws a NullPointerException naming the first id it could not
 * resolve. Every field is public and final, so after construction the binding is a fixed set of
 * view references that callers read directly.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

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

/** Binding for the dialog_vietnam_bet_lottery_result layout: the views its users read. */
public final class DialogVietnamBetLotteryResultBinding implements ViewBinding {
    /**
     * The layout root passed to bind. It is only cast, never looked up by id, so its own id plays
     * no part in binding.
     */
    public final ConstraintLayout rootView;
    /**
     * vRootBg, vTitleBg, vTurnNumBg, vHeaderBg, vDivider and vListBg are held as plain View, so
     * callers get only View methods on them without a cast.
     */
    public final View vRootBg;
    public final ImageView ivLive;
    public final View vTitleBg;
    public final TextView tvTitle;
    public final View vTurnNumBg;
    public final TextView tvTurnNum;
    public final View vHeaderBg;
    public final View vDivider;
    public final ImageView ivDecoration;
    public final View vListBg;
    public final CardView cvResult;
    public final RecyclerView rvResult;
    public final TextView tvConfirm;
    /**
     * ivMemory and tvMemory are searched from rootView on their own, not from inside layoutMemory.
     * bind therefore checks nothing about how these three are nested.
     */
    public final LinearLayout layoutMemory;
    public final ImageView ivMemory;
    public final TextView tvMemory;

    /**
     * Stores the given views unchanged, with no null checks. Only bind guarantees that each one is
     * non-null, so code that calls this public constructor directly must pass views that exist.
     */
    public DialogVietnamBetLotteryResultBinding(ConstraintLayout rootView, View vRootBg, ImageView ivLive, View vTitleBg, TextView tvTitle, View vTurnNumBg, TextView tvTurnNum, View vHeaderBg, View vDivider, ImageView ivDecoration, View vListBg, CardView cvResult, RecyclerView rvResult, TextView tvConfirm, LinearLayout layoutMemory, ImageView ivMemory, TextView tvMemory) {
        this.rootView = rootView;
        this.vRootBg = vRootBg;
        this.ivLive = ivLive;
        this.vTitleBg = vTitleBg;
        this.tvTitle = tvTitle;
        this.vTurnNumBg = vTurnNumBg;
        this.tvTurnNum = tvTurnNum;
        this.vHeaderBg = vHeaderBg;
        this.vDivider = vDivider;
        this.ivDecoration = ivDecoration;
        this.vListBg = vListBg;
        this.cvResult = cvResult;
        this.rvResult = rvResult;
        this.tvConfirm = tvConfirm;
        this.layoutMemory = layoutMemory;
        this.ivMemory = ivMemory;
        this.tvMemory = tvMemory;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent: no parent builds layout params for the root, and nothing is
     * attached.
     */
    @NonNull
    public static DialogVietnamBetLotteryResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVietnamBetLotteryResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent. It still returns the root rather than parent, and bind needs the root.
        View root = inflater.inflate(R.layout.dialog_vietnam_bet_lottery_result, parent, false);
        // A true flag requires a non-null parent; with null, addView throws NullPointerException
        // before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVietnamBetLotteryResultBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds exactly the id that failed.
        int id;
        // The labeled block lets every failed lookup jump to the single error path after it,
        // instead of repeating the throw sixteen times.
        missingId: {
            id = R.id.vRootBg;
            // The generic result is cast when assigned to a typed local. A view with the right id
            // but a different class therefore fails with ClassCastException here, not with the
            // missing-id error.
            View vRootBg = ViewBindings.findChildViewById(rootView, id);
            if (vRootBg == null) {
                break missingId;
            }

            id = R.id.ivLive;
            ImageView ivLive = ViewBindings.findChildViewById(rootView, id);
            if (ivLive == null) {
                break missingId;
            }

            id = R.id.vTitleBg;
            View vTitleBg = ViewBindings.findChildViewById(rootView, id);
            if (vTitleBg == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vTurnNumBg;
            View vTurnNumBg = ViewBindings.findChildViewById(rootView, id);
            if (vTurnNumBg == null) {
                break missingId;
            }

            id = R.id.tvTurnNum;
            TextView tvTurnNum = ViewBindings.findChildViewById(rootView, id);
            if (tvTurnNum == null) {
                break missingId;
            }

            id = R.id.vHeaderBg;
            View vHeaderBg = ViewBindings.findChildViewById(rootView, id);
            if (vHeaderBg == null) {
                break missingId;
            }

            id = R.id.vDivider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            id = R.id.ivDecoration;
            ImageView ivDecoration = ViewBindings.findChildViewById(rootView, id);
            if (ivDecoration == null) {
                break missingId;
            }

            id = R.id.vListBg;
            View vListBg = ViewBindings.findChildViewById(rootView, id);
            if (vListBg == null) {
                break missingId;
            }

            id = R.id.cvResult;
            CardView cvResult = ViewBindings.findChildViewById(rootView, id);
            if (cvResult == null) {
                break missingId;
            }

            id = R.id.rvResult;
            RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
            if (rvResult == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.layoutMemory;
            LinearLayout layoutMemory = ViewBindings.findChildViewById(rootView, id);
            if (layoutMemory == null) {
                break missingId;
            }

            id = R.id.ivMemory;
            ImageView ivMemory = ViewBindings.findChildViewById(rootView, id);
            if (ivMemory == null) {
                break missingId;
            }

            id = R.id.tvMemory;
            TextView tvMemory = ViewBindings.findChildViewById(rootView, id);
            if (tvMemory == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded. The ConstraintLayout cast runs
            // here, after the children, so a root of another type passes every lookup and then
            // fails with ClassCastException.
            return new DialogVietnamBetLotteryResultBinding((ConstraintLayout) rootView, vRootBg, ivLive, vTitleBg, tvTitle, vTurnNumBg, tvTurnNum, vHeaderBg, vDivider, ivDecoration, vListBg, cvResult, rvResult, tvConfirm, layoutMemory, ivMemory, tvMemory);
        }
        // getResourceName gives the id in package:id/name form; a missing tvTitle, for example, is
        // reported as its full package:id/tvTitle name. Only the first missing view is ever named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
