/*
 * Binds the bank_spinner_view layout: a ConstraintLayout root with a title label, a
 * LimitPopupHeightSpinner and a trailing image. inflate produces the tree and bind resolves the
 * three children in that order. bind throws a NullPointerException naming the first absent id, and
 * builds the binding only after all three are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.LimitPopupHeightSpinner;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the bank_spinner_view layout: the views its users read. */
public final class BankSpinnerViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvPaymentInfoTitle;
    /**
     * Must be a LimitPopupHeightSpinner or a subclass at R.id.spinner; another view class there
     * makes bind throw ClassCastException.
     */
    public final LimitPopupHeightSpinner spinner;
    public final ImageView ivPaymentInfoRight;

    public BankSpinnerViewBinding(ConstraintLayout rootView, TextView tvPaymentInfoTitle, LimitPopupHeightSpinner spinner, ImageView ivPaymentInfoRight) {
        this.rootView = rootView;
        this.tvPaymentInfoTitle = tvPaymentInfoTitle;
        this.spinner = spinner;
        this.ivPaymentInfoRight = ivPaymentInfoRight;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BankSpinnerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is left detached and its layout_ attributes produce no LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BankSpinnerViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bank_spinner_view, parent, false);
        // Attaching is done by hand because false was passed to inflate; parent must be non-null
        // on this path.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BankSpinnerViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvPaymentInfoTitle;
            TextView tvPaymentInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentInfoTitle == null) {
                break missingId;
            }

            // Reached only if the title was found. For example, a layout lacking the spinner
            // leaves id at R.id.spinner, and the image is never searched.
            id = R.id.spinner;
            LimitPopupHeightSpinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.ivPaymentInfoRight;
            ImageView ivPaymentInfoRight = ViewBindings.findChildViewById(rootView, id);
            if (ivPaymentInfoRight == null) {
                break missingId;
            }

            return new BankSpinnerViewBinding((ConstraintLayout) rootView, tvPaymentInfoTitle, spinner, ivPaymentInfoRight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
