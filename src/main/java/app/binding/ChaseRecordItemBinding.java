/*
 * Holds typed references to ten child views of an inflated tree whose root is a LinearLayout, so
 * code that fills the row can reach each view without looking up its id again. Both inflate
 * overloads end in bind, which resolves every child by id in a fixed order and then calls the
 * constructor. Instances share no state, and each inflate or bind call returns a new object tied
 * to one view tree. Callers place the tree on screen through getRoot.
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
 * Binding for the chase_record_item layout: one chase plan of the chase record list.
 */
public final class ChaseRecordItemBinding implements ViewBinding {
    /**
     * This is the view bind received, cast to LinearLayout, and getRoot returns it unchanged.
     */
    public final LinearLayout rootView;
    public final LinearLayout layoutItem;
    public final TextView tvGameName;
    public final TextView tvGameNumberTitle;
    public final TextView tvOrderNo;
    public final TextView tvPeriodTitle;
    public final TextView tvNum;
    public final TextView tvTotalMoney;
    public final TextView tvStatus;
    public final TextView btnCancelOrder;
    public final TextView btnOrderDetail;

    /**
     * The constructor stores its arguments as given and checks none of them; bind is the path that
     * first confirms each view was found.
     */
    public ChaseRecordItemBinding(
            LinearLayout rootView,
            LinearLayout layoutItem,
            TextView tvGameName,
            TextView tvGameNumberTitle,
            TextView tvOrderNo,
            TextView tvPeriodTitle,
            TextView tvNum,
            TextView tvTotalMoney,
            TextView tvStatus,
            TextView btnCancelOrder,
            TextView btnOrderDetail) {
        this.rootView = rootView;
        this.layoutItem = layoutItem;
        this.tvGameName = tvGameName;
        this.tvGameNumberTitle = tvGameNumberTitle;
        this.tvOrderNo = tvOrderNo;
        this.tvPeriodTitle = tvPeriodTitle;
        this.tvNum = tvNum;
        this.tvTotalMoney = tvTotalMoney;
        this.tvStatus = tvStatus;
        this.btnCancelOrder = btnCancelOrder;
        this.btnOrderDetail = btnOrderDetail;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is null here, so the inflated root gets no layout params from a container, and
     * whatever later adds the view decides them.
     */
    @NonNull
    public static ChaseRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot set to false, so parent only supplies layout
     * params, and the explicit addView attaches the root only when attachToParent is true; true
     * with a null parent throws NullPointerException at addView.
     */
    @NonNull
    public static ChaseRecordItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chase_record_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null from any lookup breaks out of the labeled block with id still holding that view's id,
     * and the code after the block reports it. For example, if tvOrderNo and tvStatus are both
     * absent, the fourth lookup fails and only tvOrderNo is named, because later lookups never
     * run.
     */
    @NonNull
    public static ChaseRecordItemBinding bind(@NonNull View rootView) {
        // This is reassigned before each lookup so that, after a break, it identifies the view
        // that was not found.
        int id;
        missingId: {
            id = R.id.layoutItem;
            // The result is assigned to the declared type, so a view with the right id but another
            // class throws ClassCastException instead of yielding null.
            LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
            if (layoutItem == null) {
                break missingId;
            }

            id = R.id.tvGameName;
            TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
            if (tvGameName == null) {
                break missingId;
            }

            id = R.id.tvGameNumberTitle;
            TextView tvGameNumberTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGameNumberTitle == null) {
                break missingId;
            }

            id = R.id.tvOrderNo;
            TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderNo == null) {
                break missingId;
            }

            id = R.id.tvPeriodTitle;
            TextView tvPeriodTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPeriodTitle == null) {
                break missingId;
            }

            id = R.id.tvNum;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tvTotalMoney;
            TextView tvTotalMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalMoney == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.btnCancelOrder;
            TextView btnCancelOrder = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelOrder == null) {
                break missingId;
            }

            id = R.id.btnOrderDetail;
            TextView btnOrderDetail = ViewBindings.findChildViewById(rootView, id);
            if (btnOrderDetail == null) {
                break missingId;
            }

            // This is reached only after all ten lookups succeed; the cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new ChaseRecordItemBinding((LinearLayout) rootView, layoutItem, tvGameName, tvGameNumberTitle, tvOrderNo, tvPeriodTitle, tvNum, tvTotalMoney, tvStatus, btnCancelOrder, btnOrderDetail);
        }
        // getResourceName returns the package-qualified form, package:id/entry, so the message
        // points at the exact layout id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
