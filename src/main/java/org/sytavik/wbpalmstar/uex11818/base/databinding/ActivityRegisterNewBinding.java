/*
 * Binds the sixty-four views of the activity_register_new layout, from the toolbar, banner and two
 * registration forms down to the footers and two third-party login rows. Either inflate overload
 * builds the view tree and passes its root to bind, the only shown path that guarantees every
 * field is non-null. bind looks up the sixty-three children by id in field order, so the normal
 * and fast register blocks, every contact input and both login rows must all exist in one layout.
 * The first id it cannot find ends binding with a NullPointerException naming that id, and no
 * later id is searched.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import com.stx.xhb.androidx.XBanner;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.CustomRegisterEditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_register_new layout: the views its users read. */
public final class ActivityRegisterNewBinding implements ViewBinding {
    /**
     * The ConstraintLayout root; bind casts the view it receives to this type after all children
     * are found.
     */
    public final ConstraintLayout rootView;
    /**
     * Toolbar container; ivBack and btnBack after it are two separate ImageViews with separate
     * ids, and bind requires both.
     */
    public final ConstraintLayout toolBar;
    public final ImageView ivBack;
    public final ImageView btnBack;
    public final TextView tvTitle;
    public final View titleLine;
    /**
     * A NestedScrollView; ivTopBg, ivLogo and xBanner follow it in declaration and lookup order.
     */
    public final NestedScrollView scrollView;
    public final ImageView ivTopBg;
    public final ImageView ivLogo;
    /**
     * Banner view from the XBanner library; this class only finds and stores it.
     */
    public final XBanner xBanner;
    /**
     * A TextView bound before both register containers; bind requires it like every other view
     * here.
     */
    public final TextView tvSwitchRegisterMode;
    /**
     * Container for the normal register form; the fields from editInvite to
     * tvVerifyCodeErrorMessage are declared between it and llFastRegister.
     */
    public final LinearLayout llNormalRegister;
    /**
     * CustomRegisterEditText is the app's own input component; here it is only a view type found
     * by id and stored.
     */
    public final CustomRegisterEditText editInvite;
    public final CustomRegisterEditText editAccount;
    public final CustomRegisterEditText editPw;
    public final CustomRegisterEditText editPwCheck;
    public final CustomRegisterEditText editRealName;
    public final CustomRegisterEditText editBirthday;
    /**
     * Container bound before four separate single EditTexts, etFundPwd1 to etFundPwd4, and their
     * error TextView tvFundPwdError; all five must be present.
     */
    public final LinearLayout llBlockWithdrawalPwd;
    public final EditText etFundPwd1;
    public final EditText etFundPwd2;
    public final EditText etFundPwd3;
    public final EditText etFundPwd4;
    public final TextView tvFundPwdError;
    public final CustomRegisterEditText editRegisterPhone;
    /**
     * Container for the phone-code row: the code input, the send-code TextView and the countdown
     * TextView are three separate required fields.
     */
    public final LinearLayout llBlockPhoneCode;
    public final CustomRegisterEditText editRegisterPhoneCode;
    public final TextView tvSendPhoneCode;
    public final TextView tvCountdown;
    /**
     * The mail input and the six messenger-account inputs after it are each a separate
     * CustomRegisterEditText; none is optional for bind.
     */
    public final CustomRegisterEditText editRegisterMail;
    public final CustomRegisterEditText editRegisterWechat;
    public final CustomRegisterEditText editRegisterQq;
    public final CustomRegisterEditText editRegisterZalo;
    public final CustomRegisterEditText editRegisterFacebook;
    public final CustomRegisterEditText editRegisterWhatsapp;
    public final CustomRegisterEditText editRegisterTelegram;
    /**
     * The verify-code block pairs an input with an ImageView, a ProgressBar and a refresh
     * ImageView, followed by its own error container and message TextView.
     */
    public final LinearLayout llBlockVerifyCode;
    public final CustomRegisterEditText editRegisterVerifyCode;
    public final ImageView ivVerifyCode;
    public final ProgressBar pbVerifyCode;
    public final ImageView btnRefreshVerifyCode;
    public final LinearLayout llVerifyCodeErrorMessageLayout;
    public final TextView tvVerifyCodeErrorMessage;
    /**
     * Container for the fast register form with its own invite, phone and one-time code inputs,
     * distinct from the normal form's inputs.
     */
    public final LinearLayout llFastRegister;
    public final CustomRegisterEditText editFastInvite;
    public final CustomRegisterEditText editFastRegisterPhone;
    public final CustomRegisterEditText editFastRegisterPhoneOtp;
    /**
     * Typed TextView despite its btn prefix; bind assigns the lookup to TextView, so the view with
     * this id must be one.
     */
    public final TextView btnRegister;
    public final TextView tvNotCatchVerifyCode;
    /**
     * Footer container for the normal form; btnLogin and btnGuestLogin after it are TextViews.
     */
    public final LinearLayout llNormalRegisterFooter;
    public final TextView btnLogin;
    public final TextView btnGuestLogin;
    /**
     * Footer container for the fast form, followed by its own tvLogin TextView.
     */
    public final ConstraintLayout clFastRegisterFooter;
    public final TextView tvLogin;
    public final ConstraintLayout clRegisterServiceBtn;
    /**
     * Container for the third-party login rows that follow it.
     */
    public final ConstraintLayout clThirdLoginLayout;
    /**
     * First third-party row: background View, icon, label and a Group; setting a ConstraintLayout
     * Group's visibility applies to the views it references.
     */
    public final View vGoogleBg;
    public final ImageView ivGoogle;
    public final TextView tvGoogle;
    public final Group groupGoogle;
    /**
     * Second third-party row, with the same four-part shape as the first.
     */
    public final View vFbBg;
    public final ImageView ivFb;
    public final TextView tvFb;
    public final Group groupFb;

    /**
     * Stores sixty-four arguments positionally without null checks; nineteen are
     * CustomRegisterEditText, so swapping two of them, such as editPw and editPwCheck, compiles
     * and silently binds the wrong input.
     */
    public ActivityRegisterNewBinding(ConstraintLayout rootView, ConstraintLayout toolBar, ImageView ivBack, ImageView btnBack, TextView tvTitle, View titleLine, NestedScrollView scrollView, ImageView ivTopBg, ImageView ivLogo, XBanner xBanner, TextView tvSwitchRegisterMode, LinearLayout llNormalRegister, CustomRegisterEditText editInvite, CustomRegisterEditText editAccount, CustomRegisterEditText editPw, CustomRegisterEditText editPwCheck, CustomRegisterEditText editRealName, CustomRegisterEditText editBirthday, LinearLayout llBlockWithdrawalPwd, EditText etFundPwd1, EditText etFundPwd2, EditText etFundPwd3, EditText etFundPwd4, TextView tvFundPwdError, CustomRegisterEditText editRegisterPhone, LinearLayout llBlockPhoneCode, CustomRegisterEditText editRegisterPhoneCode, TextView tvSendPhoneCode, TextView tvCountdown, CustomRegisterEditText editRegisterMail, CustomRegisterEditText editRegisterWechat, CustomRegisterEditText editRegisterQq, CustomRegisterEditText editRegisterZalo, CustomRegisterEditText editRegisterFacebook, CustomRegisterEditText editRegisterWhatsapp, CustomRegisterEditText editRegisterTelegram, LinearLayout llBlockVerifyCode, CustomRegisterEditText editRegisterVerifyCode, ImageView ivVerifyCode, ProgressBar pbVerifyCode, ImageView btnRefreshVerifyCode, LinearLayout llVerifyCodeErrorMessageLayout, TextView tvVerifyCodeErrorMessage, LinearLayout llFastRegister, CustomRegisterEditText editFastInvite, CustomRegisterEditText editFastRegisterPhone, CustomRegisterEditText editFastRegisterPhoneOtp, TextView btnRegister, TextView tvNotCatchVerifyCode, LinearLayout llNormalRegisterFooter, TextView btnLogin, TextView btnGuestLogin, ConstraintLayout clFastRegisterFooter, TextView tvLogin, ConstraintLayout clRegisterServiceBtn, ConstraintLayout clThirdLoginLayout, View vGoogleBg, ImageView ivGoogle, TextView tvGoogle, Group groupGoogle, View vFbBg, ImageView ivFb, TextView tvFb, Group groupFb) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.ivBack = ivBack;
        this.btnBack = btnBack;
        this.tvTitle = tvTitle;
        this.titleLine = titleLine;
        this.scrollView = scrollView;
        this.ivTopBg = ivTopBg;
        this.ivLogo = ivLogo;
        this.xBanner = xBanner;
        this.tvSwitchRegisterMode = tvSwitchRegisterMode;
        this.llNormalRegister = llNormalRegister;
        this.editInvite = editInvite;
        this.editAccount = editAccount;
        this.editPw = editPw;
        this.editPwCheck = editPwCheck;
        this.editRealName = editRealName;
        this.editBirthday = editBirthday;
        this.llBlockWithdrawalPwd = llBlockWithdrawalPwd;
        this.etFundPwd1 = etFundPwd1;
        this.etFundPwd2 = etFundPwd2;
        this.etFundPwd3 = etFundPwd3;
        this.etFundPwd4 = etFundPwd4;
        this.tvFundPwdError = tvFundPwdError;
        this.editRegisterPhone = editRegisterPhone;
        this.llBlockPhoneCode = llBlockPhoneCode;
        this.editRegisterPhoneCode = editRegisterPhoneCode;
        this.tvSendPhoneCode = tvSendPhoneCode;
        this.tvCountdown = tvCountdown;
        this.editRegisterMail = editRegisterMail;
        this.editRegisterWechat = editRegisterWechat;
        this.editRegisterQq = editRegisterQq;
        this.editRegisterZalo = editRegisterZalo;
        this.editRegisterFacebook = editRegisterFacebook;
        this.editRegisterWhatsapp = editRegisterWhatsapp;
        this.editRegisterTelegram = editRegisterTelegram;
        this.llBlockVerifyCode = llBlockVerifyCode;
        this.editRegisterVerifyCode = editRegisterVerifyCode;
        this.ivVerifyCode = ivVerifyCode;
        this.pbVerifyCode = pbVerifyCode;
        this.btnRefreshVerifyCode = btnRefreshVerifyCode;
        this.llVerifyCodeErrorMessageLayout = llVerifyCodeErrorMessageLayout;
        this.tvVerifyCodeErrorMessage = tvVerifyCodeErrorMessage;
        this.llFastRegister = llFastRegister;
        this.editFastInvite = editFastInvite;
        this.editFastRegisterPhone = editFastRegisterPhone;
        this.editFastRegisterPhoneOtp = editFastRegisterPhoneOtp;
        this.btnRegister = btnRegister;
        this.tvNotCatchVerifyCode = tvNotCatchVerifyCode;
        this.llNormalRegisterFooter = llNormalRegisterFooter;
        this.btnLogin = btnLogin;
        this.btnGuestLogin = btnGuestLogin;
        this.clFastRegisterFooter = clFastRegisterFooter;
        this.tvLogin = tvLogin;
        this.clRegisterServiceBtn = clRegisterServiceBtn;
        this.clThirdLoginLayout = clThirdLoginLayout;
        this.vGoogleBg = vGoogleBg;
        this.ivGoogle = ivGoogle;
        this.tvGoogle = tvGoogle;
        this.groupGoogle = groupGoogle;
        this.vFbBg = vFbBg;
        this.ivFb = ivFb;
        this.tvFb = tvFb;
        this.groupFb = groupFb;
    }

    /**
     * Narrows the return type to ConstraintLayout so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false so inflation never attaches; addView below runs only when
        // attachToParent is true and throws if parent is null.
        View root = inflater.inflate(R.layout.activity_register_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterNewBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that after a break it names the first missing view; if
        // editPwCheck is absent, id stays R.id.editPwCheck and editRealName onward is never
        // searched.
        int id;
        missingId: {
            id = R.id.toolBar;
            // findChildViewById searches rootView's children and their subtrees, not the root
            // itself; when rootView is not a ViewGroup it returns null and binding fails here.
            ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.titleLine;
            View titleLine = ViewBindings.findChildViewById(rootView, id);
            if (titleLine == null) {
                break missingId;
            }

            id = R.id.scrollView;
            // Assigned to NestedScrollView, so a view of another type with this id throws
            // ClassCastException instead of breaking out.
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.ivTopBg;
            ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBg == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.xBanner;
            XBanner xBanner = ViewBindings.findChildViewById(rootView, id);
            if (xBanner == null) {
                break missingId;
            }

            id = R.id.tvSwitchRegisterMode;
            TextView tvSwitchRegisterMode = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchRegisterMode == null) {
                break missingId;
            }

            id = R.id.llNormalRegister;
            LinearLayout llNormalRegister = ViewBindings.findChildViewById(rootView, id);
            if (llNormalRegister == null) {
                break missingId;
            }

            id = R.id.editInvite;
            // First CustomRegisterEditText lookup; the remaining eighteen of that type follow in
            // field order.
            CustomRegisterEditText editInvite = ViewBindings.findChildViewById(rootView, id);
            if (editInvite == null) {
                break missingId;
            }

            id = R.id.editAccount;
            CustomRegisterEditText editAccount = ViewBindings.findChildViewById(rootView, id);
            if (editAccount == null) {
                break missingId;
            }

            id = R.id.editPw;
            CustomRegisterEditText editPw = ViewBindings.findChildViewById(rootView, id);
            if (editPw == null) {
                break missingId;
            }

            id = R.id.editPwCheck;
            CustomRegisterEditText editPwCheck = ViewBindings.findChildViewById(rootView, id);
            if (editPwCheck == null) {
                break missingId;
            }

            id = R.id.editRealName;
            CustomRegisterEditText editRealName = ViewBindings.findChildViewById(rootView, id);
            if (editRealName == null) {
                break missingId;
            }

            id = R.id.editBirthday;
            CustomRegisterEditText editBirthday = ViewBindings.findChildViewById(rootView, id);
            if (editBirthday == null) {
                break missingId;
            }

            id = R.id.llBlockWithdrawalPwd;
            LinearLayout llBlockWithdrawalPwd = ViewBindings.findChildViewById(rootView, id);
            if (llBlockWithdrawalPwd == null) {
                break missingId;
            }

            id = R.id.etFundPwd1;
            // Each of the four single EditTexts is looked up separately, so missing any one of
            // them stops binding at that one.
            EditText etFundPwd1 = ViewBindings.findChildViewById(rootView, id);
            if (etFundPwd1 == null) {
                break missingId;
            }

            id = R.id.etFundPwd2;
            EditText etFundPwd2 = ViewBindings.findChildViewById(rootView, id);
            if (etFundPwd2 == null) {
                break missingId;
            }

            id = R.id.etFundPwd3;
            EditText etFundPwd3 = ViewBindings.findChildViewById(rootView, id);
            if (etFundPwd3 == null) {
                break missingId;
            }

            id = R.id.etFundPwd4;
            EditText etFundPwd4 = ViewBindings.findChildViewById(rootView, id);
            if (etFundPwd4 == null) {
                break missingId;
            }

            id = R.id.tvFundPwdError;
            TextView tvFundPwdError = ViewBindings.findChildViewById(rootView, id);
            if (tvFundPwdError == null) {
                break missingId;
            }

            id = R.id.editRegisterPhone;
            CustomRegisterEditText editRegisterPhone = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterPhone == null) {
                break missingId;
            }

            id = R.id.llBlockPhoneCode;
            LinearLayout llBlockPhoneCode = ViewBindings.findChildViewById(rootView, id);
            if (llBlockPhoneCode == null) {
                break missingId;
            }

            id = R.id.editRegisterPhoneCode;
            CustomRegisterEditText editRegisterPhoneCode = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterPhoneCode == null) {
                break missingId;
            }

            id = R.id.tvSendPhoneCode;
            TextView tvSendPhoneCode = ViewBindings.findChildViewById(rootView, id);
            if (tvSendPhoneCode == null) {
                break missingId;
            }

            id = R.id.tvCountdown;
            TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountdown == null) {
                break missingId;
            }

            id = R.id.editRegisterMail;
            // Contact inputs are searched in field order: mail first, then the six messenger
            // inputs, the last one just before the verify-code block.
            CustomRegisterEditText editRegisterMail = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterMail == null) {
                break missingId;
            }

            id = R.id.editRegisterWechat;
            CustomRegisterEditText editRegisterWechat = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterWechat == null) {
                break missingId;
            }

            id = R.id.editRegisterQq;
            CustomRegisterEditText editRegisterQq = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterQq == null) {
                break missingId;
            }

            id = R.id.editRegisterZalo;
            CustomRegisterEditText editRegisterZalo = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterZalo == null) {
                break missingId;
            }

            id = R.id.editRegisterFacebook;
            CustomRegisterEditText editRegisterFacebook = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterFacebook == null) {
                break missingId;
            }

            id = R.id.editRegisterWhatsapp;
            CustomRegisterEditText editRegisterWhatsapp = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterWhatsapp == null) {
                break missingId;
            }

            id = R.id.editRegisterTelegram;
            CustomRegisterEditText editRegisterTelegram = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterTelegram == null) {
                break missingId;
            }

            id = R.id.llBlockVerifyCode;
            // The verify-code container, its input, image, progress bar, refresh button and error
            // views are all required, even when a caller hides the block.
            LinearLayout llBlockVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (llBlockVerifyCode == null) {
                break missingId;
            }

            id = R.id.editRegisterVerifyCode;
            CustomRegisterEditText editRegisterVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterVerifyCode == null) {
                break missingId;
            }

            id = R.id.ivVerifyCode;
            ImageView ivVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (ivVerifyCode == null) {
                break missingId;
            }

            id = R.id.pbVerifyCode;
            ProgressBar pbVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (pbVerifyCode == null) {
                break missingId;
            }

            id = R.id.btnRefreshVerifyCode;
            ImageView btnRefreshVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (btnRefreshVerifyCode == null) {
                break missingId;
            }

            id = R.id.llVerifyCodeErrorMessageLayout;
            LinearLayout llVerifyCodeErrorMessageLayout = ViewBindings.findChildViewById(rootView, id);
            if (llVerifyCodeErrorMessageLayout == null) {
                break missingId;
            }

            id = R.id.tvVerifyCodeErrorMessage;
            TextView tvVerifyCodeErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvVerifyCodeErrorMessage == null) {
                break missingId;
            }

            id = R.id.llFastRegister;
            // Both register containers are looked up, so a layout with only one form cannot be
            // bound.
            LinearLayout llFastRegister = ViewBindings.findChildViewById(rootView, id);
            if (llFastRegister == null) {
                break missingId;
            }

            id = R.id.editFastInvite;
            CustomRegisterEditText editFastInvite = ViewBindings.findChildViewById(rootView, id);
            if (editFastInvite == null) {
                break missingId;
            }

            id = R.id.editFastRegisterPhone;
            CustomRegisterEditText editFastRegisterPhone = ViewBindings.findChildViewById(rootView, id);
            if (editFastRegisterPhone == null) {
                break missingId;
            }

            id = R.id.editFastRegisterPhoneOtp;
            CustomRegisterEditText editFastRegisterPhoneOtp = ViewBindings.findChildViewById(rootView, id);
            if (editFastRegisterPhoneOtp == null) {
                break missingId;
            }

            id = R.id.btnRegister;
            TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.tvNotCatchVerifyCode;
            TextView tvNotCatchVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (tvNotCatchVerifyCode == null) {
                break missingId;
            }

            id = R.id.llNormalRegisterFooter;
            LinearLayout llNormalRegisterFooter = ViewBindings.findChildViewById(rootView, id);
            if (llNormalRegisterFooter == null) {
                break missingId;
            }

            id = R.id.btnLogin;
            TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btnGuestLogin;
            TextView btnGuestLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnGuestLogin == null) {
                break missingId;
            }

            id = R.id.clFastRegisterFooter;
            ConstraintLayout clFastRegisterFooter = ViewBindings.findChildViewById(rootView, id);
            if (clFastRegisterFooter == null) {
                break missingId;
            }

            id = R.id.tvLogin;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.clRegisterServiceBtn;
            ConstraintLayout clRegisterServiceBtn = ViewBindings.findChildViewById(rootView, id);
            if (clRegisterServiceBtn == null) {
                break missingId;
            }

            id = R.id.clThirdLoginLayout;
            ConstraintLayout clThirdLoginLayout = ViewBindings.findChildViewById(rootView, id);
            if (clThirdLoginLayout == null) {
                break missingId;
            }

            id = R.id.vGoogleBg;
            // The lookups for the two third-party rows run last; a missing row view is reported
            // only after every earlier view was found.
            View vGoogleBg = ViewBindings.findChildViewById(rootView, id);
            if (vGoogleBg == null) {
                break missingId;
            }

            id = R.id.ivGoogle;
            ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
            if (ivGoogle == null) {
                break missingId;
            }

            id = R.id.tvGoogle;
            TextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
            if (tvGoogle == null) {
                break missingId;
            }

            id = R.id.groupGoogle;
            Group groupGoogle = ViewBindings.findChildViewById(rootView, id);
            if (groupGoogle == null) {
                break missingId;
            }

            id = R.id.vFbBg;
            View vFbBg = ViewBindings.findChildViewById(rootView, id);
            if (vFbBg == null) {
                break missingId;
            }

            id = R.id.ivFb;
            ImageView ivFb = ViewBindings.findChildViewById(rootView, id);
            if (ivFb == null) {
                break missingId;
            }

            id = R.id.tvFb;
            TextView tvFb = ViewBindings.findChildViewById(rootView, id);
            if (tvFb == null) {
                break missingId;
            }

            id = R.id.groupFb;
            // Last of the sixty-three lookups; control reaches the constructor only after this one
            // succeeds.
            Group groupFb = ViewBindings.findChildViewById(rootView, id);
            if (groupFb == null) {
                break missingId;
            }

            // The root cast throws ClassCastException when the top view is not a ConstraintLayout,
            // even with every child found.
            return new ActivityRegisterNewBinding((ConstraintLayout) rootView, toolBar, ivBack, btnBack, tvTitle, titleLine, scrollView, ivTopBg, ivLogo, xBanner, tvSwitchRegisterMode, llNormalRegister, editInvite, editAccount, editPw, editPwCheck, editRealName, editBirthday, llBlockWithdrawalPwd, etFundPwd1, etFundPwd2, etFundPwd3, etFundPwd4, tvFundPwdError, editRegisterPhone, llBlockPhoneCode, editRegisterPhoneCode, tvSendPhoneCode, tvCountdown, editRegisterMail, editRegisterWechat, editRegisterQq, editRegisterZalo, editRegisterFacebook, editRegisterWhatsapp, editRegisterTelegram, llBlockVerifyCode, editRegisterVerifyCode, ivVerifyCode, pbVerifyCode, btnRefreshVerifyCode, llVerifyCodeErrorMessageLayout, tvVerifyCodeErrorMessage, llFastRegister, editFastInvite, editFastRegisterPhone, editFastRegisterPhoneOtp, btnRegister, tvNotCatchVerifyCode, llNormalRegisterFooter, btnLogin, btnGuestLogin, clFastRegisterFooter, tvLogin, clRegisterServiceBtn, clThirdLoginLayout, vGoogleBg, ivGoogle, tvGoogle, groupGoogle, vFbBg, ivFb, tvFb, groupFb);
        }
        // getResourceName gives the package:id/name form of the failed id, used as the tail of the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
