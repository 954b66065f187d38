/*
 * Inflates or wraps the now_item layout and gives callers typed references to its twenty child
 * views plus the LinearLayout root. Both inflate overloads end in bind. bind searches each id
 * below the root in the order the fields are declared and throws at the first one missing, naming
 * it by resource name. The containers rootItem and llBetInfo are looked up the same way as the
 * text views, so they too must be present below the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the now_item layout: the head row of the chase record detail, the plan's summary above its
 * first period's bet (rootItem).
 */
public final class NowItemBinding implements ViewBinding {
    /**
     * Also the value getRoot returns. bind passes the inflated view itself, while a direct
     * constructor call can pass any LinearLayout.
     */
    public final LinearLayout rootView;
    public final TextView tvLabelAddTime;
    public final TextView tvAddTime;
    public final TextView tvLabelOrderNo;
    public final TextView tvOrderNo;
    public final TextView tvLabelNum;
    public final TextView tvNum;
    public final TextView tvLabelStopWin;
    public final TextView tvStopWin;
    public final TextView tvLabelResult;
    public final TextView tvStatusValue;
    public final TextView tvLabelTotalMoney;
    public final TextView tvTotalMoney;
    public final LinearLayout rootItem;
    public final TextView tvLabelPeriodNumber;
    public final TextView tvLabelGameType;
    public final LinearLayout llBetInfo;
    public final TextView tvLabelChooseNumber;
    public final TextView tvLabelStatus;
    /**
     * Declared and looked up as a TextView. A view with this id of any other class makes bind fail
     * with ClassCastException.
     */
    public final TextView btnCancelOrder;
    public final TextView tvLabelMoney;

    /**
     * Assigns the arguments as given. Unlike bind it checks nothing, so a null passed here
     * surfaces only when that field is used.
     */
    public NowItemBinding(
            LinearLayout rootView,
            TextView tvLabelAddTime,
            TextView tvAddTime,
            TextView tvLabelOrderNo,
            TextView tvOrderNo,
            TextView tvLabelNum,
            TextView tvNum,
            TextView tvLabelStopWin,
            TextView tvStopWin,
            TextView tvLabelResult,
            TextView tvStatusValue,
            TextView tvLabelTotalMoney,
            TextView tvTotalMoney,
            LinearLayout rootItem,
            TextView tvLabelPeriodNumber,
            TextView tvLabelGameType,
            LinearLayout llBetInfo,
            TextView tvLabelChooseNumber,
            TextView tvLabelStatus,
            TextView btnCancelOrder,
            TextView tvLabelMoney) {
        this.rootView = rootView;
        this.tvLabelAddTime = tvLabelAddTime;
        this.tvAddTime = tvAddTime;
        this.tvLabelOrderNo = tvLabelOrderNo;
        this.tvOrderNo = tvOrderNo;
        this.tvLabelNum = tvLabelNum;
        this.tvNum = tvNum;
        this.tvLabelStopWin = tvLabelStopWin;
        this.tvStopWin = tvStopWin;
        this.tvLabelResult = tvLabelResult;
        this.tvStatusValue = tvStatusValue;
        this.tvLabelTotalMoney = tvLabelTotalMoney;
        this.tvTotalMoney = tvTotalMoney;
        this.rootItem = rootItem;
        this.tvLabelPeriodNumber = tvLabelPeriodNumber;
        this.tvLabelGameType = tvLabelGameType;
        this.llBetInfo = llBetInfo;
        this.tvLabelChooseNumber = tvLabelChooseNumber;
        this.tvLabelStatus = tvLabelStatus;
        this.btnCancelOrder = btnCancelOrder;
        this.tvLabelMoney = tvLabelMoney;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NowItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached. With no parent, no LayoutParams are built from the root's layout_
        // attributes until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NowItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root LayoutParams that match the
        // parent's type. It also keeps the returned view the item root instead of the parent,
        // which bind relies on.
        View root = inflater.inflate(R.layout.now_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here, before any
            // lookup.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NowItemBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each search, so on break it names exactly the lookup that
        // failed.
        missingId: {
            id = R.id.tvLabelAddTime;
            // The search covers only descendants reached through rootView's children, never the
            // root itself. A root that is not a ViewGroup makes this first lookup fail and the
            // message name tvLabelAddTime.
            TextView tvLabelAddTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelAddTime == null) {
                break missingId;
            }

            id = R.id.tvAddTime;
            TextView tvAddTime = ViewBindings.findChildViewById(rootView, id);
            if (tvAddTime == null) {
                break missingId;
            }

            id = R.id.tvLabelOrderNo;
            TextView tvLabelOrderNo = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelOrderNo == null) {
                break missingId;
            }

            id = R.id.tvOrderNo;
            TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderNo == null) {
                break missingId;
            }

            id = R.id.tvLabelNum;
            TextView tvLabelNum = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelNum == null) {
                break missingId;
            }

            id = R.id.tvNum;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tvLabelStopWin;
            TextView tvLabelStopWin = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelStopWin == null) {
                break missingId;
            }

            id = R.id.tvStopWin;
            TextView tvStopWin = ViewBindings.findChildViewById(rootView, id);
            if (tvStopWin == null) {
                break missingId;
            }

            id = R.id.tvLabelResult;
            TextView tvLabelResult = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelResult == null) {
                break missingId;
            }

            id = R.id.tvStatusValue;
            TextView tvStatusValue = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusValue == null) {
                break missingId;
            }

            id = R.id.tvLabelTotalMoney;
            TextView tvLabelTotalMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelTotalMoney == null) {
                break missingId;
            }

            id = R.id.tvTotalMoney;
            TextView tvTotalMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalMoney == null) {
                break missingId;
            }

            id = R.id.rootItem;
            // rootItem and llBetInfo are typed LinearLayout. A view with one of these ids of
            // another class fails on the assignment with ClassCastException, not with the
            // missing-view message.
            LinearLayout rootItem = ViewBindings.findChildViewById(rootView, id);
            if (rootItem == null) {
                break missingId;
            }

            id = R.id.tvLabelPeriodNumber;
            TextView tvLabelPeriodNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelPeriodNumber == null) {
                break missingId;
            }

            id = R.id.tvLabelGameType;
            TextView tvLabelGameType = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelGameType == null) {
                break missingId;
            }

            id = R.id.llBetInfo;
            LinearLayout llBetInfo = ViewBindings.findChildViewById(rootView, id);
            if (llBetInfo == null) {
                break missingId;
            }

            id = R.id.tvLabelChooseNumber;
            TextView tvLabelChooseNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelChooseNumber == null) {
                break missingId;
            }

            id = R.id.tvLabelStatus;
            TextView tvLabelStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelStatus == null) {
                break missingId;
            }

            id = R.id.btnCancelOrder;
            TextView btnCancelOrder = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelOrder == null) {
                break missingId;
            }

            id = R.id.tvLabelMoney;
            TextView tvLabelMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelMoney == null) {
                break missingId;
            }

            // Reached only when all twenty lookups returned views. The cast to LinearLayout comes
            // last, so a root of another class is reported only after every child was found.
            return new NowItemBinding((LinearLayout) rootView, tvLabelAddTime, tvAddTime, tvLabelOrderNo, tvOrderNo, tvLabelNum, tvNum, tvLabelStopWin, tvStopWin, tvLabelResult, tvStatusValue, tvLabelTotalMoney, tvTotalMoney, rootItem, tvLabelPeriodNumber, tvLabelGameType, llBetInfo, tvLabelChooseNumber, tvLabelStatus, btnCancelOrder, tvLabelMoney);
        }
        // Example: if tvLabelAddTime through tvTotalMoney are present but rootItem is not, the
        // thirteenth lookup breaks out. The message then ends with rootItem's full resource name
        // in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing here catches this exception, so it reaches whichever code called inflate or
        // bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
