/*
 * Binds the deposit_promotion_item layout, a LinearLayout root with twenty-nine required child
 * views, into one object of typed final fields. The inflate overloads create the tree from the
 * layout resource and, if asked, add it to a parent before calling bind. bind looks up the
 * children one by one in field order and keeps the current ID in a local. The first absent view
 * ends the search and is named in the thrown exception. Only when all twenty-nine are found does
 * bind call the constructor, whose arguments follow the same order as the fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the deposit_promotion_item layout: the views its users read. */
public final class DepositPromotionItemBinding implements ViewBinding {
    /**
     * Root of the inflated tree and the value of getRoot. It is not looked up by ID, since it is
     * the view that bind receives.
     */
    public final LinearLayout rootView;
    /**
     * First of the twenty-nine required views and the first ID bind checks, so an inflated tree
     * that lacks it fails before any other lookup.
     */
    public final CardView cvItemJackpotHistoryItem;
    public final LinearLayout clDepositPromotionItemLayout;
    public final ImageView ivDepositPromotionPic;
    public final ImageView ivCheck;
    public final TextView tvTitle;
    public final TextView tvRewardTitle;
    public final TextView tvSubTitle;
    public final LinearLayout minRechMoneyLayout;
    public final TextView tvRequire;
    public final LinearLayout rechDailyClaimLimitLayout;
    public final TextView tvLimit;
    public final LinearLayout clDepositDiscountDetailInfoLayout;
    public final TextView depositAmountTitle;
    public final TextView depositAmount;
    public final TextView depositAmountCurrency;
    public final TextView tvAward;
    public final TextView tvCurrency2;
    public final TextView requiredAmountOfCodingTitle;
    public final TextView requiredAmountOfCoding;
    public final TextView requiredAmountOfCodingCurrency;
    public final TextView auditAmountTitle;
    public final TextView auditAmount;
    public final TextView auditAmountCurrency;
    public final TextView specifyTypeTitle;
    public final TextView specifyType;
    public final RelativeLayout rlInfoButtonLayout;
    public final ImageView ivInfoButton;
    /**
     * Declared as a plain View, so bind accepts any view type under this ID, and callers need a
     * cast for widget-specific methods.
     */
    public final View btnInfo;
    /**
     * Last field and the last lookup in bind; reaching the constructor means this view and all
     * earlier ones were found.
     */
    public final TextView tvGuide;

    /**
     * Parameters mirror the field order one for one. Because many of them are TextView, swapping
     * two arguments still compiles, so a change here must keep the order in which bind passes
     * them.
     */
    public DepositPromotionItemBinding(LinearLayout rootView, CardView cvItemJackpotHistoryItem, LinearLayout clDepositPromotionItemLayout, ImageView ivDepositPromotionPic, ImageView ivCheck, TextView tvTitle, TextView tvRewardTitle, TextView tvSubTitle, LinearLayout minRechMoneyLayout, TextView tvRequire, LinearLayout rechDailyClaimLimitLayout, TextView tvLimit, LinearLayout clDepositDiscountDetailInfoLayout, TextView depositAmountTitle, TextView depositAmount, TextView depositAmountCurrency, TextView tvAward, TextView tvCurrency2, TextView requiredAmountOfCodingTitle, TextView requiredAmountOfCoding, TextView requiredAmountOfCodingCurrency, TextView auditAmountTitle, TextView auditAmount, TextView auditAmountCurrency, TextView specifyTypeTitle, TextView specifyType, RelativeLayout rlInfoButtonLayout, ImageView ivInfoButton, View btnInfo, TextView tvGuide) {
        this.rootView = rootView;
        this.cvItemJackpotHistoryItem = cvItemJackpotHistoryItem;
        this.clDepositPromotionItemLayout = clDepositPromotionItemLayout;
        this.ivDepositPromotionPic = ivDepositPromotionPic;
        this.ivCheck = ivCheck;
        this.tvTitle = tvTitle;
        this.tvRewardTitle = tvRewardTitle;
        this.tvSubTitle = tvSubTitle;
        this.minRechMoneyLayout = minRechMoneyLayout;
        this.tvRequire = tvRequire;
        this.rechDailyClaimLimitLayout = rechDailyClaimLimitLayout;
        this.tvLimit = tvLimit;
        this.clDepositDiscountDetailInfoLayout = clDepositDiscountDetailInfoLayout;
        this.depositAmountTitle = depositAmountTitle;
        this.depositAmount = depositAmount;
        this.depositAmountCurrency = depositAmountCurrency;
        this.tvAward = tvAward;
        this.tvCurrency2 = tvCurrency2;
        this.requiredAmountOfCodingTitle = requiredAmountOfCodingTitle;
        this.requiredAmountOfCoding = requiredAmountOfCoding;
        this.requiredAmountOfCodingCurrency = requiredAmountOfCodingCurrency;
        this.auditAmountTitle = auditAmountTitle;
        this.auditAmount = auditAmount;
        this.auditAmountCurrency = auditAmountCurrency;
        this.specifyTypeTitle = specifyTypeTitle;
        this.specifyType = specifyType;
        this.rlInfoButtonLayout = rlInfoButtonLayout;
        this.ivInfoButton = ivInfoButton;
        this.btnInfo = btnInfo;
        this.tvGuide = tvGuide;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DepositPromotionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent, so the root gets no parent-derived layout params
        // and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DepositPromotionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attach false takes the root's layout params from that
        // parent without adding the root. The conditional addView below performs the attach and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.deposit_promotion_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DepositPromotionItemBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. After a break it is the first ID not found,
        // which the code after the block turns into a resource name.
        int id;
        missingId: {
            id = R.id.cvItemJackpotHistoryItem;
            // findChildViewById searches only the children of rootView and their descendants, so a
            // matching view must sit below the root, not be the root. If rootView is not a
            // ViewGroup, this first lookup returns null and cvItemJackpotHistoryItem is reported.
            CardView cvItemJackpotHistoryItem = ViewBindings.findChildViewById(rootView, id);
            if (cvItemJackpotHistoryItem == null) {
                break missingId;
            }

            id = R.id.clDepositPromotionItemLayout;
            LinearLayout clDepositPromotionItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (clDepositPromotionItemLayout == null) {
                break missingId;
            }

            // If this third lookup fails, the two views before it were found, and the exception
            // reports ivDepositPromotionPic, the ID held in id at the break.
            id = R.id.ivDepositPromotionPic;
            ImageView ivDepositPromotionPic = ViewBindings.findChildViewById(rootView, id);
            if (ivDepositPromotionPic == null) {
                break missingId;
            }

            id = R.id.ivCheck;
            ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvRewardTitle;
            TextView tvRewardTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardTitle == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.minRechMoneyLayout;
            // The LinearLayout type of this view is enforced by the assignment, not by the lookup.
            // A view of another class under this ID throws ClassCastException instead of breaking
            // out.
            LinearLayout minRechMoneyLayout = ViewBindings.findChildViewById(rootView, id);
            if (minRechMoneyLayout == null) {
                break missingId;
            }

            id = R.id.tvRequire;
            TextView tvRequire = ViewBindings.findChildViewById(rootView, id);
            if (tvRequire == null) {
                break missingId;
            }

            id = R.id.rechDailyClaimLimitLayout;
            LinearLayout rechDailyClaimLimitLayout = ViewBindings.findChildViewById(rootView, id);
            if (rechDailyClaimLimitLayout == null) {
                break missingId;
            }

            id = R.id.tvLimit;
            TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvLimit == null) {
                break missingId;
            }

            // If this twelfth lookup fails, eleven views have been found but none are stored,
            // because the binding is built only at the end.
            id = R.id.clDepositDiscountDetailInfoLayout;
            LinearLayout clDepositDiscountDetailInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (clDepositDiscountDetailInfoLayout == null) {
                break missingId;
            }

            id = R.id.depositAmountTitle;
            TextView depositAmountTitle = ViewBindings.findChildViewById(rootView, id);
            if (depositAmountTitle == null) {
                break missingId;
            }

            id = R.id.depositAmount;
            TextView depositAmount = ViewBindings.findChildViewById(rootView, id);
            if (depositAmount == null) {
                break missingId;
            }

            id = R.id.depositAmountCurrency;
            TextView depositAmountCurrency = ViewBindings.findChildViewById(rootView, id);
            if (depositAmountCurrency == null) {
                break missingId;
            }

            id = R.id.tvAward;
            TextView tvAward = ViewBindings.findChildViewById(rootView, id);
            if (tvAward == null) {
                break missingId;
            }

            id = R.id.tvCurrency2;
            TextView tvCurrency2 = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrency2 == null) {
                break missingId;
            }

            id = R.id.requiredAmountOfCodingTitle;
            TextView requiredAmountOfCodingTitle = ViewBindings.findChildViewById(rootView, id);
            if (requiredAmountOfCodingTitle == null) {
                break missingId;
            }

            id = R.id.requiredAmountOfCoding;
            TextView requiredAmountOfCoding = ViewBindings.findChildViewById(rootView, id);
            if (requiredAmountOfCoding == null) {
                break missingId;
            }

            id = R.id.requiredAmountOfCodingCurrency;
            TextView requiredAmountOfCodingCurrency = ViewBindings.findChildViewById(rootView, id);
            if (requiredAmountOfCodingCurrency == null) {
                break missingId;
            }

            id = R.id.auditAmountTitle;
            TextView auditAmountTitle = ViewBindings.findChildViewById(rootView, id);
            if (auditAmountTitle == null) {
                break missingId;
            }

            id = R.id.auditAmount;
            TextView auditAmount = ViewBindings.findChildViewById(rootView, id);
            if (auditAmount == null) {
                break missingId;
            }

            id = R.id.auditAmountCurrency;
            TextView auditAmountCurrency = ViewBindings.findChildViewById(rootView, id);
            if (auditAmountCurrency == null) {
                break missingId;
            }

            id = R.id.specifyTypeTitle;
            TextView specifyTypeTitle = ViewBindings.findChildViewById(rootView, id);
            if (specifyTypeTitle == null) {
                break missingId;
            }

            id = R.id.specifyType;
            TextView specifyType = ViewBindings.findChildViewById(rootView, id);
            if (specifyType == null) {
                break missingId;
            }

            // Each of the next three IDs is required on its own; the absence of any one of them
            // throws, whatever the other two hold.
            id = R.id.rlInfoButtonLayout;
            RelativeLayout rlInfoButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlInfoButtonLayout == null) {
                break missingId;
            }

            id = R.id.ivInfoButton;
            ImageView ivInfoButton = ViewBindings.findChildViewById(rootView, id);
            if (ivInfoButton == null) {
                break missingId;
            }

            // Typed as View, this lookup succeeds for any view under btnInfo; only a null result
            // breaks out.
            id = R.id.btnInfo;
            View btnInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnInfo == null) {
                break missingId;
            }

            id = R.id.tvGuide;
            TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvGuide == null) {
                break missingId;
            }

            // Constructed only after all twenty-nine lookups have passed, with the root cast to
            // LinearLayout. A root of another type throws ClassCastException here instead of the
            // missing-view exception.
            return new DepositPromotionItemBinding((LinearLayout) rootView, cvItemJackpotHistoryItem, clDepositPromotionItemLayout, ivDepositPromotionPic, ivCheck, tvTitle, tvRewardTitle, tvSubTitle, minRechMoneyLayout, tvRequire, rechDailyClaimLimitLayout, tvLimit, clDepositDiscountDetailInfoLayout, depositAmountTitle, depositAmount, depositAmountCurrency, tvAward, tvCurrency2, requiredAmountOfCodingTitle, requiredAmountOfCoding, requiredAmountOfCodingCurrency, auditAmountTitle, auditAmount, auditAmountCurrency, specifyTypeTitle, specifyType, rlInfoButtonLayout, ivInfoButton, btnInfo, tvGuide);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so the message
        // points at the layout entry that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException with the name appended. With tvGuide missing, for
        // instance, the message ends in the resource name of tvGuide.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
