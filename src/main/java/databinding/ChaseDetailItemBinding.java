/*
 * Binds the chase_detail_item layout, whose LinearLayout root must contain seven required
 * children: six TextViews and a LinearLayout. inflate creates the tree and passes its root to
 * bind. bind checks each child in order and throws a NullPointerException naming the first missing
 * ID.
 */
package databinding;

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
 * Binding for the chase_detail_item layout: the bet of one period in the chase record detail.
 */
public final class ChaseDetailItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvLabelPeriodNumber;
    public final TextView tvLabelGameType;
    public final LinearLayout llBetInfo;
    public final TextView tvLabelChooseNumber;
    public final TextView tvLabelStatus;
    public final TextView btnCancelOrder;
    public final TextView tvLabelMoney;

    /**
     * Stores the views as given. bind is the path that guarantees each one is non-null.
     */
    public ChaseDetailItemBinding(
            LinearLayout rootView,
            TextView tvLabelPeriodNumber,
            TextView tvLabelGameType,
            LinearLayout llBetInfo,
            TextView tvLabelChooseNumber,
            TextView tvLabelStatus,
            TextView btnCancelOrder,
            TextView tvLabelMoney) {
        this.rootView = rootView;
        this.tvLabelPeriodNumber = tvLabelPeriodNumber;
        this.tvLabelGameType = tvLabelGameType;
        this.llBetInfo = llBetInfo;
        this.tvLabelChooseNumber = tvLabelChooseNumber;
        this.tvLabelStatus = tvLabelStatus;
        this.btnCancelOrder = btnCancelOrder;
        this.tvLabelMoney = tvLabelMoney;
    }

    /**
     * Returns the root as a LinearLayout, matching the cast made in bind.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and false, so the root is returned detached and without parent
     * layout parameters.
     */
    @NonNull
    public static ChaseDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChaseDetailItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so only the addView below can attach, and only
        // once. The parent still shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.chase_detail_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are found below rootView, never on the root itself. A root that is not a ViewGroup
     * yields null on the first lookup and so fails with R.id.tvLabelPeriodNumber.
     */
    @NonNull
    public static ChaseDetailItemBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a break leaves it set to the view that was not
        // found.
        missingId: {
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

            // Reached only with all seven views found. The root must be a LinearLayout or the cast
            // throws.
            return new ChaseDetailItemBinding((LinearLayout) rootView, tvLabelPeriodNumber, tvLabelGameType, llBetInfo, tvLabelChooseNumber, tvLabelStatus, btnCancelOrder, tvLabelMoney);
        }
        // Example: if btnCancelOrder is missing, id is R.id.btnCancelOrder, and the message ends
        // with that ID's full resource name. tvLabelMoney is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
