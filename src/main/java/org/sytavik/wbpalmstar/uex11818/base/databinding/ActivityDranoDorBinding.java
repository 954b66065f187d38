/*
 * Holds typed references to the views of the activity_drano_dor layout so an activity can read and
 * set them without repeated ID lookups. A caller either inflates the layout through one of the
 * inflate methods, which both end in bind, or hands an already inflated root to bind directly.
 * bind looks up each required view under the root in a fixed order. It stops at the first one that
 * is absent and throws with that view's resource name; otherwise it passes every found view to the
 * constructor, which only stores them. The fields are final and set once, so a binding stays tied
 * to the one view tree it was built from.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_drano_dor layout: the views its users read. */
public final class ActivityDranoDorBinding implements ViewBinding {
    /**
     * The layout root, the same object that was handed to bind and cast there to ConstraintLayout;
     * getRoot returns it, and it is the view a caller adds to a window or parent.
     */
    public final ConstraintLayout rootView;
    public final ImageView ivBack;
    public final TextView tvActivityName;
    public final TextView tvActivityTime;
    /**
     * A ConstraintLayout Group: setting its visibility applies to each view it references in the
     * layout, so hiding it hides those views together rather than one element; which views it
     * references is decided by the layout, not by this class.
     */
    public final Group groupCountdown;
    public final TextView tvCountdownDays;
    public final TextView tvCountdownHours;
    public final TextView tvCountdownMinutes;
    /**
     * Another Group with the same visibility behavior as groupCountdown; the binding sets no
     * visibility on either, so their starting state comes from the layout.
     */
    public final Group groupNextStart;
    public final TextView tvNextStartDate;
    public final TextView tvNextStartTime;
    public final TextView tvPeriod;
    public final TextView tvDay;
    public final TextView tvLoss;
    public final TextView tvRate;
    public final TextView tvAmount;
    public final TextView tvTotalBet;
    public final TextView tvTotalWin;
    public final TextView tvTotalReceived;
    public final ImageView ivRefresh;
    public final TextView tvCountDown;
    public final TextView tvNetAmount;
    public final TextView tvDranoDorAmount;
    public final TextView tvClaim;
    public final TextView tvTableTitleLevel;
    public final TextView tvTableTitleDranoDor;
    public final View vBorderDranoDor;
    public final TextView tvTableTitleDranoDorLimit;
    public final TextView tvDranoDorLimit;
    /**
     * A RecyclerView shows no rows until it has an adapter and a layout manager, and the binding
     * code sets neither; it only finds the view.
     */
    public final RecyclerView rvLevel;
    /**
     * A ConstraintLayout nested inside the root; the four fields after it are found by searching
     * from the outer root, which works because the lookup descends through nested groups, so they
     * need not be direct children of either layout.
     */
    public final ConstraintLayout clInfo;
    public final View vInfoTop;
    public final View vInfoMiddle;
    public final TextView tvInfoContent;
    public final View vInfoBottom;

    /**
     * Stores each argument as given, with no null checks or lookups of its own; only bind
     * guarantees that every view is non-null and comes from the same tree, so a direct caller
     * takes on that duty.
     */
    public ActivityDranoDorBinding(ConstraintLayout rootView, ImageView ivBack, TextView tvActivityName, TextView tvActivityTime, Group groupCountdown, TextView tvCountdownDays, TextView tvCountdownHours, TextView tvCountdownMinutes, Group groupNextStart, TextView tvNextStartDate, TextView tvNextStartTime, TextView tvPeriod, TextView tvDay, TextView tvLoss, TextView tvRate, TextView tvAmount, TextView tvTotalBet, TextView tvTotalWin, TextView tvTotalReceived, ImageView ivRefresh, TextView tvCountDown, TextView tvNetAmount, TextView tvDranoDorAmount, TextView tvClaim, TextView tvTableTitleLevel, TextView tvTableTitleDranoDor, View vBorderDranoDor, TextView tvTableTitleDranoDorLimit, TextView tvDranoDorLimit, RecyclerView rvLevel, ConstraintLayout clInfo, View vInfoTop, View vInfoMiddle, TextView tvInfoContent, View vInfoBottom) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvActivityName = tvActivityName;
        this.tvActivityTime = tvActivityTime;
        this.groupCountdown = groupCountdown;
        this.tvCountdownDays = tvCountdownDays;
        this.tvCountdownHours = tvCountdownHours;
        this.tvCountdownMinutes = tvCountdownMinutes;
        this.groupNextStart = groupNextStart;
        this.tvNextStartDate = tvNextStartDate;
        this.tvNextStartTime = tvNextStartTime;
        this.tvPeriod = tvPeriod;
        this.tvDay = tvDay;
        this.tvLoss = tvLoss;
        this.tvRate = tvRate;
        this.tvAmount = tvAmount;
        this.tvTotalBet = tvTotalBet;
        this.tvTotalWin = tvTotalWin;
        this.tvTotalReceived = tvTotalReceived;
        this.ivRefresh = ivRefresh;
        this.tvCountDown = tvCountDown;
        this.tvNetAmount = tvNetAmount;
        this.tvDranoDorAmount = tvDranoDorAmount;
        this.tvClaim = tvClaim;
        this.tvTableTitleLevel = tvTableTitleLevel;
        this.tvTableTitleDranoDor = tvTableTitleDranoDor;
        this.vBorderDranoDor = vBorderDranoDor;
        this.tvTableTitleDranoDorLimit = tvTableTitleDranoDorLimit;
        this.tvDranoDorLimit = tvDranoDorLimit;
        this.rvLevel = rvLevel;
        this.clInfo = clInfo;
        this.vInfoTop = vInfoTop;
        this.vInfoMiddle = vInfoMiddle;
        this.tvInfoContent = tvInfoContent;
        this.vInfoBottom = vInfoBottom;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root's concrete
     * type without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent;
     * the caller must add getRoot to a container or window itself.
     */
    @NonNull
    public static ActivityDranoDorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Lets a caller choose a parent, which is used while inflating and is the one the root is
     * added to when attachToParent is true.
     */
    @NonNull
    public static ActivityDranoDorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here even when attaching, because with true LayoutInflater
        // would return the parent instead of the layout root, and bind needs the root; a non-null
        // parent still supplies layout params during inflation.
        View root = inflater.inflate(R.layout.activity_drano_dor, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it;
        // with false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws if any required view is missing, so a returned binding has every field non-null. The
     * root must be a ConstraintLayout; a root of another type fails with ClassCastException once
     * all lookups succeed.
     */
    @NonNull
    public static ActivityDranoDorBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; each assignment comes before its lookup, so
        // after a break it names exactly the view that was not found.
        int id;
        // A labeled block used as a jump target: each failed lookup breaks out of it to the error
        // path below, and only a full run reaches the return inside it.
        missingId: {
            // Lookups run in this fixed order and stop at the first gap, so with two views absent
            // only the earlier is reported; for example, if tvLoss and rvLevel are both missing,
            // the message names tvLoss.
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tvActivityName;
            TextView tvActivityName = ViewBindings.findChildViewById(rootView, id);
            if (tvActivityName == null) {
                break missingId;
            }

            id = R.id.tvActivityTime;
            TextView tvActivityTime = ViewBindings.findChildViewById(rootView, id);
            if (tvActivityTime == null) {
                break missingId;
            }

            id = R.id.groupCountdown;
            Group groupCountdown = ViewBindings.findChildViewById(rootView, id);
            if (groupCountdown == null) {
                break missingId;
            }

            id = R.id.tvCountdownDays;
            TextView tvCountdownDays = ViewBindings.findChildViewById(rootView, id);
            if (tvCountdownDays == null) {
                break missingId;
            }

            id = R.id.tvCountdownHours;
            TextView tvCountdownHours = ViewBindings.findChildViewById(rootView, id);
            if (tvCountdownHours == null) {
                break missingId;
            }

            id = R.id.tvCountdownMinutes;
            TextView tvCountdownMinutes = ViewBindings.findChildViewById(rootView, id);
            if (tvCountdownMinutes == null) {
                break missingId;
            }

            id = R.id.groupNextStart;
            Group groupNextStart = ViewBindings.findChildViewById(rootView, id);
            if (groupNextStart == null) {
                break missingId;
            }

            id = R.id.tvNextStartDate;
            TextView tvNextStartDate = ViewBindings.findChildViewById(rootView, id);
            if (tvNextStartDate == null) {
                break missingId;
            }

            id = R.id.tvNextStartTime;
            TextView tvNextStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvNextStartTime == null) {
                break missingId;
            }

            id = R.id.tvPeriod;
            TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvPeriod == null) {
                break missingId;
            }

            id = R.id.tvDay;
            TextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tvLoss;
            TextView tvLoss = ViewBindings.findChildViewById(rootView, id);
            if (tvLoss == null) {
                break missingId;
            }

            id = R.id.tvRate;
            TextView tvRate = ViewBindings.findChildViewById(rootView, id);
            if (tvRate == null) {
                break missingId;
            }

            id = R.id.tvAmount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tvTotalBet;
            TextView tvTotalBet = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalBet == null) {
                break missingId;
            }

            id = R.id.tvTotalWin;
            TextView tvTotalWin = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalWin == null) {
                break missingId;
            }

            id = R.id.tvTotalReceived;
            TextView tvTotalReceived = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalReceived == null) {
                break missingId;
            }

            id = R.id.ivRefresh;
            ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ivRefresh == null) {
                break missingId;
            }

            id = R.id.tvCountDown;
            TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountDown == null) {
                break missingId;
            }

            id = R.id.tvNetAmount;
            TextView tvNetAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvNetAmount == null) {
                break missingId;
            }

            id = R.id.tvDranoDorAmount;
            TextView tvDranoDorAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvDranoDorAmount == null) {
                break missingId;
            }

            id = R.id.tvClaim;
            TextView tvClaim = ViewBindings.findChildViewById(rootView, id);
            if (tvClaim == null) {
                break missingId;
            }

            id = R.id.tvTableTitleLevel;
            TextView tvTableTitleLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvTableTitleLevel == null) {
                break missingId;
            }

            id = R.id.tvTableTitleDranoDor;
            TextView tvTableTitleDranoDor = ViewBindings.findChildViewById(rootView, id);
            if (tvTableTitleDranoDor == null) {
                break missingId;
            }

            id = R.id.vBorderDranoDor;
            View vBorderDranoDor = ViewBindings.findChildViewById(rootView, id);
            if (vBorderDranoDor == null) {
                break missingId;
            }

            id = R.id.tvTableTitleDranoDorLimit;
            TextView tvTableTitleDranoDorLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvTableTitleDranoDorLimit == null) {
                break missingId;
            }

            id = R.id.tvDranoDorLimit;
            TextView tvDranoDorLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvDranoDorLimit == null) {
                break missingId;
            }

            // A found view is only checked for null, not for type; assigning it to the declared
            // local type adds a cast, so a view with this ID of another class fails with
            // ClassCastException instead of the missing-view error.
            id = R.id.rvLevel;
            RecyclerView rvLevel = ViewBindings.findChildViewById(rootView, id);
            if (rvLevel == null) {
                break missingId;
            }

            id = R.id.clInfo;
            ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
            if (clInfo == null) {
                break missingId;
            }

            id = R.id.vInfoTop;
            View vInfoTop = ViewBindings.findChildViewById(rootView, id);
            if (vInfoTop == null) {
                break missingId;
            }

            id = R.id.vInfoMiddle;
            View vInfoMiddle = ViewBindings.findChildViewById(rootView, id);
            if (vInfoMiddle == null) {
                break missingId;
            }

            id = R.id.tvInfoContent;
            TextView tvInfoContent = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoContent == null) {
                break missingId;
            }

            // The last required view; once it is found every local is non-null and control reaches
            // the return.
            id = R.id.vInfoBottom;
            View vInfoBottom = ViewBindings.findChildViewById(rootView, id);
            if (vInfoBottom == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout and passes the views in the constructor's
            // parameter order, which must match field by field since many share the TextView type
            // and a swap would still compile.
            return new ActivityDranoDorBinding((ConstraintLayout) rootView, ivBack, tvActivityName, tvActivityTime, groupCountdown, tvCountdownDays, tvCountdownHours, tvCountdownMinutes, groupNextStart, tvNextStartDate, tvNextStartTime, tvPeriod, tvDay, tvLoss, tvRate, tvAmount, tvTotalBet, tvTotalWin, tvTotalReceived, ivRefresh, tvCountDown, tvNetAmount, tvDranoDorAmount, tvClaim, tvTableTitleLevel, tvTableTitleDranoDor, vBorderDranoDor, tvTableTitleDranoDorLimit, tvDranoDorLimit, rvLevel, clInfo, vInfoTop, vInfoMiddle, tvInfoContent, vInfoBottom);
        }
        // Turns the numeric ID into its resource name, a string of the form package:id/entry, for
        // example one ending in id/tvClaim, so the message shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the gap as a NullPointerException; nothing here catches it, so it also
        // propagates out of both inflate methods.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
