/*
 * Gives typed access to thirteen child views of the fragment_ph_online_pay layout under a
 * NestedScrollView root, mixing platform widgets, three RecyclerViews and the app's own view
 * classes InfoHintView, BankSpinnerView, PaymentInputView and DepositDiscountComponent. inflate
 * builds the tree and passes it to bind, which resolves each view by ID in field order and throws
 * a NullPointerException naming the first one missing; only then is the constructor called.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.money.view.DepositDiscountComponent;
import org.sytavik.wbpalmstar.uex11818.base.view.custom.BankSpinnerView;
import org.sytavik.wbpalmstar.uex11818.base.view.custom.InfoHintView;
import org.sytavik.wbpalmstar.uex11818.base.view.custom.PaymentInputView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_ph_online_pay layout: the views its users read. */
public final class FragmentPhOnlinePayBinding implements ViewBinding {
    /**
     * Held as NestedScrollView so getRoot returns the scroll container itself; every other view is
     * found beneath it.
     */
    public final NestedScrollView rootView;
    public final TextView tvChannelTitle;
    /**
     * Three RecyclerViews, rvPaymentMethods, rvPaymentIndicator and rvBankList, each with its own
     * ID; nothing here gives them adapters or layout managers.
     */
    public final RecyclerView rvPaymentMethods;
    /**
     * spRlPaymentIndicatorTemp and vPaymentHintDivider are typed View, so their lookups fail only
     * when the ID is absent, whatever the view's class.
     */
    public final View spRlPaymentIndicatorTemp;
    public final RecyclerView rvPaymentIndicator;
    /**
     * channelInfoHintView, amountErrorInfoView and amountInfoView share the InfoHintView type but
     * are distinct views with distinct IDs.
     */
    public final InfoHintView channelInfoHintView;
    public final View vPaymentHintDivider;
    public final TextView tvAmountTitle;
    public final BankSpinnerView bankSpinner;
    public final PaymentInputView paymentInput;
    public final InfoHintView amountErrorInfoView;
    public final InfoHintView amountInfoView;
    public final RecyclerView rvBankList;
    public final DepositDiscountComponent depositDiscountComponent;

    /**
     * Stores arguments in the fields of the same names; bind passes them in field order, so adding
     * a view means changing fields, parameters and the call in bind alike.
     */
    public FragmentPhOnlinePayBinding(NestedScrollView rootView, TextView tvChannelTitle, RecyclerView rvPaymentMethods, View spRlPaymentIndicatorTemp, RecyclerView rvPaymentIndicator, InfoHintView channelInfoHintView, View vPaymentHintDivider, TextView tvAmountTitle, BankSpinnerView bankSpinner, PaymentInputView paymentInput, InfoHintView amountErrorInfoView, InfoHintView amountInfoView, RecyclerView rvBankList, DepositDiscountComponent depositDiscountComponent) {
        this.rootView = rootView;
        this.tvChannelTitle = tvChannelTitle;
        this.rvPaymentMethods = rvPaymentMethods;
        this.spRlPaymentIndicatorTemp = spRlPaymentIndicatorTemp;
        this.rvPaymentIndicator = rvPaymentIndicator;
        this.channelInfoHintView = channelInfoHintView;
        this.vPaymentHintDivider = vPaymentHintDivider;
        this.tvAmountTitle = tvAmountTitle;
        this.bankSpinner = bankSpinner;
        this.paymentInput = paymentInput;
        this.amountErrorInfoView = amountErrorInfoView;
        this.amountInfoView = amountInfoView;
        this.rvBankList = rvBankList;
        this.depositDiscountComponent = depositDiscountComponent;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhOnlinePayBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhOnlinePayBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets a given parent supply layout params; addView attaches
        // only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_ph_online_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPhOnlinePayBinding bind(@NonNull View rootView) {
        // id holds the ID of the lookup in progress; for example, if bankSpinner is absent, the
        // seven lookups before it pass, the break leaves id at R.id.bankSpinner and the message
        // ends in id/bankSpinner.
        int id;
        missingId: {
            id = R.id.tvChannelTitle;
            TextView tvChannelTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvChannelTitle == null) {
                break missingId;
            }

            id = R.id.rvPaymentMethods;
            RecyclerView rvPaymentMethods = ViewBindings.findChildViewById(rootView, id);
            if (rvPaymentMethods == null) {
                break missingId;
            }

            id = R.id.spRlPaymentIndicatorTemp;
            View spRlPaymentIndicatorTemp = ViewBindings.findChildViewById(rootView, id);
            if (spRlPaymentIndicatorTemp == null) {
                break missingId;
            }

            id = R.id.rvPaymentIndicator;
            RecyclerView rvPaymentIndicator = ViewBindings.findChildViewById(rootView, id);
            if (rvPaymentIndicator == null) {
                break missingId;
            }

            id = R.id.channelInfoHintView;
            InfoHintView channelInfoHintView = ViewBindings.findChildViewById(rootView, id);
            if (channelInfoHintView == null) {
                break missingId;
            }

            id = R.id.vPaymentHintDivider;
            View vPaymentHintDivider = ViewBindings.findChildViewById(rootView, id);
            if (vPaymentHintDivider == null) {
                break missingId;
            }

            id = R.id.tvAmountTitle;
            TextView tvAmountTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAmountTitle == null) {
                break missingId;
            }

            id = R.id.bankSpinner;
            // The generic lookup is cast to BankSpinnerView on assignment, so a view of another
            // class with this ID throws ClassCastException here.
            BankSpinnerView bankSpinner = ViewBindings.findChildViewById(rootView, id);
            if (bankSpinner == null) {
                break missingId;
            }

            id = R.id.paymentInput;
            PaymentInputView paymentInput = ViewBindings.findChildViewById(rootView, id);
            if (paymentInput == null) {
                break missingId;
            }

            id = R.id.amountErrorInfoView;
            InfoHintView amountErrorInfoView = ViewBindings.findChildViewById(rootView, id);
            if (amountErrorInfoView == null) {
                break missingId;
            }

            id = R.id.amountInfoView;
            InfoHintView amountInfoView = ViewBindings.findChildViewById(rootView, id);
            if (amountInfoView == null) {
                break missingId;
            }

            id = R.id.rvBankList;
            RecyclerView rvBankList = ViewBindings.findChildViewById(rootView, id);
            if (rvBankList == null) {
                break missingId;
            }

            id = R.id.depositDiscountComponent;
            // Last lookup; the return below runs only if all thirteen views were found.
            DepositDiscountComponent depositDiscountComponent = ViewBindings.findChildViewById(rootView, id);
            if (depositDiscountComponent == null) {
                break missingId;
            }

            // A root that is not a NestedScrollView throws ClassCastException at this cast even
            // after every child was found.
            return new FragmentPhOnlinePayBinding((NestedScrollView) rootView, tvChannelTitle, rvPaymentMethods, spRlPaymentIndicatorTemp, rvPaymentIndicator, channelInfoHintView, vPaymentHintDivider, tvAmountTitle, bankSpinner, paymentInput, amountErrorInfoView, amountInfoView, rvBankList, depositDiscountComponent);
        }
        // Only a break reaches this line; getResourceName gives the full package:type/entry name
        // and throws Resources.NotFoundException for an unknown ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
