/*
 * Keeps the views of an activity_money_get_commission_new tree, whose root must be a DrawerLayout.
 * inflate builds the tree and hands it to bind. bind takes the root itself as panelHelper, then
 * resolves fifteen children by id in declaration order, and builds the binding only when all of
 * them exist. A missing child ends the work with a NullPointerException naming that id, and no
 * later child is looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_money_get_commission_new layout (MoneyGetCommissionNewActivity): the views it reads. */
public final class ActivityMoneyGetCommissionNewBinding implements ViewBinding {
    /**
     * rootView and panelHelper hold the same DrawerLayout object, because bind passes the one root
     * for both.
     */
    public final DrawerLayout rootView;
    public final DrawerLayout panelHelper;
    /**
     * panelContainer and dialogContainer are FrameLayouts found under the root. The binding only
     * exposes them and adds nothing to them.
     */
    public final FrameLayout panelContainer;
    public final FrameLayout dialogContainer;
    public final TextView tvCheckTimeTitle;
    public final View divider;
    public final TextView tvCheckTime;
    public final ImageView ivCheckTimeHint;
    public final View dividerTitle;
    /**
     * recyclerView is exposed as found. No adapter or layout manager is set here, so it shows no
     * rows until a caller supplies them.
     */
    public final RecyclerView recyclerView;
    public final View viewSummationBg;
    /**
     * The remaining-coding total and the deduction total each use three separate TextViews: a
     * title, a currency and a value. bind requires all six.
     */
    public final TextView tvTotalRemainingCodingTitle;
    public final TextView tvTotalRemainingCodingCurrency;
    public final TextView tvTotalRemainingCoding;
    public final TextView tvTotalDeductionTitle;
    public final TextView tvTotalDeductionCurrency;
    public final TextView tvTotalDeduction;

    public ActivityMoneyGetCommissionNewBinding(DrawerLayout rootView, DrawerLayout panelHelper, FrameLayout panelContainer, FrameLayout dialogContainer, TextView tvCheckTimeTitle, View divider, TextView tvCheckTime, ImageView ivCheckTimeHint, View dividerTitle, RecyclerView recyclerView, View viewSummationBg, TextView tvTotalRemainingCodingTitle, TextView tvTotalRemainingCodingCurrency, TextView tvTotalRemainingCoding, TextView tvTotalDeductionTitle, TextView tvTotalDeductionCurrency, TextView tvTotalDeduction) {
        this.rootView = rootView;
        this.panelHelper = panelHelper;
        this.panelContainer = panelContainer;
        this.dialogContainer = dialogContainer;
        this.tvCheckTimeTitle = tvCheckTimeTitle;
        this.divider = divider;
        this.tvCheckTime = tvCheckTime;
        this.ivCheckTimeHint = ivCheckTimeHint;
        this.dividerTitle = dividerTitle;
        this.recyclerView = recyclerView;
        this.viewSummationBg = viewSummationBg;
        this.tvTotalRemainingCodingTitle = tvTotalRemainingCodingTitle;
        this.tvTotalRemainingCodingCurrency = tvTotalRemainingCodingCurrency;
        this.tvTotalRemainingCoding = tvTotalRemainingCoding;
        this.tvTotalDeductionTitle = tvTotalDeductionTitle;
        this.tvTotalDeductionCurrency = tvTotalDeductionCurrency;
        this.tvTotalDeduction = tvTotalDeduction;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMoneyGetCommissionNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMoneyGetCommissionNewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching builds the root's layout params for that
        // parent. Attaching happens only through addView below.
        View root = inflater.inflate(R.layout.activity_money_get_commission_new, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMoneyGetCommissionNewBinding bind(@NonNull View rootView) {
        int id;
        // ViewBindings.findChildViewById searches only below the root, so the root's own id cannot
        // be matched and the root is taken by cast. If the layout's root is not a DrawerLayout,
        // this cast throws ClassCastException before any child is searched.
        missingId: {
            // The drawer is the root view itself.
            DrawerLayout panelHelper = (DrawerLayout) rootView;

            // From here each step writes id before its lookup, so a break leaves id naming the
            // first absent view. With divider missing, the message ends in id/divider even if the
            // total views are missing too.
            id = R.id.panelContainer;
            FrameLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
            if (panelContainer == null) {
                break missingId;
            }

            id = R.id.dialogContainer;
            FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
            if (dialogContainer == null) {
                break missingId;
            }

            id = R.id.tvCheckTimeTitle;
            TextView tvCheckTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckTimeTitle == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tvCheckTime;
            TextView tvCheckTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckTime == null) {
                break missingId;
            }

            id = R.id.ivCheckTimeHint;
            ImageView ivCheckTimeHint = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckTimeHint == null) {
                break missingId;
            }

            id = R.id.dividerTitle;
            View dividerTitle = ViewBindings.findChildViewById(rootView, id);
            if (dividerTitle == null) {
                break missingId;
            }

            // Lookups cover the whole subtree, so recyclerView and the total views may sit at any
            // depth under the drawer.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.viewSummationBg;
            View viewSummationBg = ViewBindings.findChildViewById(rootView, id);
            if (viewSummationBg == null) {
                break missingId;
            }

            id = R.id.tvTotalRemainingCodingTitle;
            TextView tvTotalRemainingCodingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalRemainingCodingTitle == null) {
                break missingId;
            }

            id = R.id.tvTotalRemainingCodingCurrency;
            TextView tvTotalRemainingCodingCurrency = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalRemainingCodingCurrency == null) {
                break missingId;
            }

            id = R.id.tvTotalRemainingCoding;
            TextView tvTotalRemainingCoding = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalRemainingCoding == null) {
                break missingId;
            }

            id = R.id.tvTotalDeductionTitle;
            TextView tvTotalDeductionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalDeductionTitle == null) {
                break missingId;
            }

            id = R.id.tvTotalDeductionCurrency;
            TextView tvTotalDeductionCurrency = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalDeductionCurrency == null) {
                break missingId;
            }

            id = R.id.tvTotalDeduction;
            TextView tvTotalDeduction = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalDeduction == null) {
                break missingId;
            }

            // The root is cast a second time for rootView. The earlier cast to panelHelper already
            // succeeded, so this one cannot fail.
            return new ActivityMoneyGetCommissionNewBinding((DrawerLayout) rootView, panelHelper, panelContainer, dialogContainer, tvCheckTimeTitle, divider, tvCheckTime, ivCheckTimeHint, dividerTitle, recyclerView, viewSummationBg, tvTotalRemainingCodingTitle, tvTotalRemainingCodingCurrency, tvTotalRemainingCoding, tvTotalDeductionTitle, tvTotalDeductionCurrency, tvTotalDeduction);
        }
        // Only a break reaches here. getResourceName turns the saved id into its package:id/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
