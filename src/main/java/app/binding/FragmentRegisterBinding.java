/*
 * Gives the register fragment typed references to the views of the fragment_register layout, so
 * callers read fields instead of searching the tree themselves. A caller either hands an already
 * inflated tree to bind, or calls inflate, which builds the tree from R.layout.fragment_register
 * and then calls bind. bind looks up each required id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find; when every id is found it calls the
 * constructor. Several fields point at one view: bind passes editAccount, editPw, editInvite and
 * editVerificationCode again in the editRegister* slots, and the constructor sets each et* field
 * from an edit* parameter rather than from a lookup. All fields are final, so a binding never
 * changes after it is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.stx.xhb.androidx.XBanner;
import net.cachapa.expandablelayout.ExpandableLayout;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomWeightedPasswordEditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_register layout: the views its users read. */
public final class FragmentRegisterBinding implements ViewBinding {
    /**
     * Root of the inflated tree, and the value getRoot returns. bind casts whatever view it is
     * given to LinearLayout, so the layout's top element must be a LinearLayout or bind fails with
     * ClassCastException.
     */
    public final LinearLayout rootView;
    public final NestedScrollView sv;
    public final FrameLayout headContainer;
    public final ExpandableLayout headerBar;
    public final CardView cvBanner;
    public final XBanner banner;
    public final Space space;
    public final LinearLayout layoutRegister;
    public final LinearLayout layoutFastRegister;
    /**
     * Birthday field, also reachable as etBirthdate. editBirthDay, which differs only in the case
     * of one letter, is a separate view with its own lookup, and so is etDate.
     */
    public final CustomEditText editBirthday;
    public final CustomEditText editRegisterPhoneCode;
    public final CustomEditText editRegisterTelegram;
    public final CustomEditText editRegisterQq;
    public final CustomEditText editRegisterPhone;
    public final CustomEditText editRegisterMail;
    public final CustomEditText editRegisterFacebook;
    public final CustomEditText editRealName;
    public final CustomEditText editRegisterZalo;
    public final CustomEditText editRegisterWhatsapp;
    public final CustomEditText editRegisterWechat;
    public final CustomEditText editAccount;
    public final CustomEditText editQuickPhone;
    /**
     * Never looked up by an id of its own: bind passes the editAccount view in this slot, so
     * editRegisterAccount, editAccount and etAccount are one object. Text set or a listener added
     * through any of them is seen through the others.
     */
    public final CustomEditText editRegisterAccount;
    public final CustomEditText editQuickPhoneCode;
    public final CustomEditText editQuickPassword;
    public final CustomEditText editPassword;
    public final CustomEditText editFastRegisterPhoneOtp;
    public final CustomEditText editInviteCode;
    public final CustomEditText editConfirmPassword;
    /**
     * The constructor casts this view to CustomWeightedPasswordEditText to fill etConfirmPassword,
     * so the layout must declare it as that type or a subclass. editConfirmPassword and
     * editPasswordConfirm are different views.
     */
    public final CustomEditText editPwCheck;
    public final CustomEditText editVerifyCode;
    public final CustomEditText editVerificationCode;
    /**
     * Same object as editVerificationCode and etVerifyCode. It is not editVerifyCode and not
     * editRegValidCode; both of those are separate lookups despite their similar names.
     */
    public final CustomEditText editRegisterValidCode;
    public final CustomEditText editRegisterPhoneOtp;
    /**
     * Filled from the editPw view, so editRegisterPassword, editPw and etPassword are one object.
     * Clearing or validating one of them affects all three.
     */
    public final CustomEditText editRegisterPassword;
    /**
     * Filled from the editInvite view, making it the same object as editInvite and etInviteCode.
     * editInviteCode, editQuickInviteCode and editFastInvite are distinct views.
     */
    public final CustomEditText editRegisterInviteCode;
    public final CustomEditText editRecommendCode;
    public final CustomEditText editQuickInviteCode;
    public final CustomEditText editQuickAccount;
    /**
     * Declared as CustomEditText, but the constructor casts it to CustomWeightedPasswordEditText
     * for etPassword. A layout that changes its class breaks construction even though bind itself
     * would still find it.
     */
    public final CustomEditText editPw;
    public final CustomEditText editPromoterId;
    public final CustomEditText editPasswordConfirm;
    public final CustomEditText editInvite;
    public final CustomEditText editFundPassword;
    public final CustomEditText editFastRegisterPhone;
    public final CustomEditText editFastInvite;
    public final CustomEditText editBirthYear;
    public final CustomEditText editBirthMonth;
    public final CustomEditText editBirthDay;
    public final CustomEditText editZalo;
    public final CustomEditText editWhatsApp;
    public final CustomEditText editWechat;
    public final CustomEditText editRegValidCode;
    public final CustomEditText etDate;
    public final CustomEditText otpCodeView;
    public final LinearLayout llBlockWithdrawalPwd;
    public final LinearLayout fundPwdLayout;
    /**
     * fundPwdInput1, fundPwdInput2, fundPwdInput3 and fundPwdInput are four separate EditTexts,
     * and bind requires every one of them.
     */
    public final EditText fundPwdInput1;
    public final EditText fundPwdInput2;
    public final EditText fundPwdInput3;
    public final EditText fundPwdInput;
    public final ConstraintLayout clMoneyPw;
    public final ImageView ivMoneyPw;
    public final TextView tvMoneyPwLabel;
    /**
     * etMoneyPw1 to etMoneyPw4 are plain EditTexts found by their own ids. They are unrelated to
     * the et* aliases further down, which are all CustomEditText references copied from edit*
     * views.
     */
    public final EditText etMoneyPw1;
    public final EditText etMoneyPw2;
    public final EditText etMoneyPw3;
    public final EditText etMoneyPw4;
    public final ImageView ivErrorDot;
    public final TextView tvError;
    public final ConstraintLayout blockVerification;
    /**
     * Typed as plain View, so any view class carrying this id in the layout satisfies bind.
     */
    public final View vVerificationCodeBg;
    public final ImageView ivVerifyCode;
    public final ProgressBar pbVerificationCode;
    public final ImageView ivRefreshVerificationCode;
    public final LinearLayout llVerifyCodeError;
    public final TextView tvVerifyCodeError;
    public final CheckBox cbAgreePromoPolicy;
    public final TextView tvWarningTextBtn;
    public final TextView sendCodeButton;
    public final TextView verifyButton;
    public final TextView closeButton;
    // The money-password page's names for the same fields (its styler reads these)
    public final CustomEditText etInviteCode;
    public final CustomEditText etAccount;
    /**
     * Narrower type than the editPw field it aliases; the narrowing comes from the cast in the
     * constructor.
     */
    public final CustomWeightedPasswordEditText etPassword;
    public final CustomWeightedPasswordEditText etConfirmPassword;
    public final CustomEditText etName;
    public final CustomEditText etBirthdate;
    /**
     * Points at editVerificationCode, not at editVerifyCode, although its name suggests the
     * latter.
     */
    public final CustomEditText etVerifyCode;
    public final CustomEditText etPhone;
    /**
     * Points at editRegisterPhoneCode. editRegisterPhoneOtp is a separate view that no et* field
     * references.
     */
    public final CustomEditText etSmsCode;
    public final CustomEditText etQq;
    public final CustomEditText etEmail;
    /**
     * Points at editRegisterWechat, not editWechat. Likewise etZalo uses editRegisterZalo and
     * etWhatsapp uses editRegisterWhatsapp; editZalo and editWhatsApp stay separate.
     */
    public final CustomEditText etWechat;
    public final CustomEditText etZalo;
    public final CustomEditText etFacebook;
    public final CustomEditText etWhatsapp;
    public final CustomEditText etTelegram;
    /**
     * etInviteCode2, etPhone2 and etSmsCode2 point at the fast-register views editFastInvite,
     * editFastRegisterPhone and editFastRegisterPhoneOtp.
     */
    public final CustomEditText etInviteCode2;
    public final CustomEditText etPhone2;
    public final CustomEditText etSmsCode2;

    /**
     * Stores the views it is given without null checks and derives every et* field from them. Many
     * parameters share the type CustomEditText, so a caller that swaps two of them still compiles
     * but binds the wrong view. Passing the same view in two slots is allowed, and bind relies on
     * this to create its aliases.
     */
    public FragmentRegisterBinding(LinearLayout rootView, NestedScrollView sv, FrameLayout headContainer, ExpandableLayout headerBar, CardView cvBanner, XBanner banner, Space space, LinearLayout layoutRegister, LinearLayout layoutFastRegister, CustomEditText editBirthday, CustomEditText editRegisterPhoneCode, CustomEditText editRegisterTelegram, CustomEditText editRegisterQq, CustomEditText editRegisterPhone, CustomEditText editRegisterMail, CustomEditText editRegisterFacebook, CustomEditText editRealName, CustomEditText editRegisterZalo, CustomEditText editRegisterWhatsapp, CustomEditText editRegisterWechat, CustomEditText editAccount, CustomEditText editQuickPhone, CustomEditText editRegisterAccount, CustomEditText editQuickPhoneCode, CustomEditText editQuickPassword, CustomEditText editPassword, CustomEditText editFastRegisterPhoneOtp, CustomEditText editInviteCode, CustomEditText editConfirmPassword, CustomEditText editPwCheck, CustomEditText editVerifyCode, CustomEditText editVerificationCode, CustomEditText editRegisterValidCode, CustomEditText editRegisterPhoneOtp, CustomEditText editRegisterPassword, CustomEditText editRegisterInviteCode, CustomEditText editRecommendCode, CustomEditText editQuickInviteCode, CustomEditText editQuickAccount, CustomEditText editPw, CustomEditText editPromoterId, CustomEditText editPasswordConfirm, CustomEditText editInvite, CustomEditText editFundPassword, CustomEditText editFastRegisterPhone, CustomEditText editFastInvite, CustomEditText editBirthYear, CustomEditText editBirthMonth, CustomEditText editBirthDay, CustomEditText editZalo, CustomEditText editWhatsApp, CustomEditText editWechat, CustomEditText editRegValidCode, CustomEditText etDate, CustomEditText otpCodeView, LinearLayout llBlockWithdrawalPwd, LinearLayout fundPwdLayout, EditText fundPwdInput1, EditText fundPwdInput2, EditText fundPwdInput3, EditText fundPwdInput, ConstraintLayout clMoneyPw, ImageView ivMoneyPw, TextView tvMoneyPwLabel, EditText etMoneyPw1, EditText etMoneyPw2, EditText etMoneyPw3, EditText etMoneyPw4, ImageView ivErrorDot, TextView tvError, ConstraintLayout blockVerification, View vVerificationCodeBg, ImageView ivVerifyCode, ProgressBar pbVerificationCode, ImageView ivRefreshVerificationCode, LinearLayout llVerifyCodeError, TextView tvVerifyCodeError, CheckBox cbAgreePromoPolicy, TextView tvWarningTextBtn, TextView sendCodeButton, TextView verifyButton, TextView closeButton) {
        // Each parameter up to closeButton is stored in the field of the same name. Whatever
        // arrives in editRegisterAccount, editRegisterValidCode, editRegisterPassword and
        // editRegisterInviteCode is kept as given.
        this.rootView = rootView;
        this.sv = sv;
        this.headContainer = headContainer;
        this.headerBar = headerBar;
        this.cvBanner = cvBanner;
        this.banner = banner;
        this.space = space;
        this.layoutRegister = layoutRegister;
        this.layoutFastRegister = layoutFastRegister;
        this.editBirthday = editBirthday;
        this.editRegisterPhoneCode = editRegisterPhoneCode;
        this.editRegisterTelegram = editRegisterTelegram;
        this.editRegisterQq = editRegisterQq;
        this.editRegisterPhone = editRegisterPhone;
        this.editRegisterMail = editRegisterMail;
        this.editRegisterFacebook = editRegisterFacebook;
        this.editRealName = editRealName;
        this.editRegisterZalo = editRegisterZalo;
        this.editRegisterWhatsapp = editRegisterWhatsapp;
        this.editRegisterWechat = editRegisterWechat;
        this.editAccount = editAccount;
        this.editQuickPhone = editQuickPhone;
        this.editRegisterAccount = editRegisterAccount;
        this.editQuickPhoneCode = editQuickPhoneCode;
        this.editQuickPassword = editQuickPassword;
        this.editPassword = editPassword;
        this.editFastRegisterPhoneOtp = editFastRegisterPhoneOtp;
        this.editInviteCode = editInviteCode;
        this.editConfirmPassword = editConfirmPassword;
        this.editPwCheck = editPwCheck;
        this.editVerifyCode = editVerifyCode;
        this.editVerificationCode = editVerificationCode;
        this.editRegisterValidCode = editRegisterValidCode;
        this.editRegisterPhoneOtp = editRegisterPhoneOtp;
        this.editRegisterPassword = editRegisterPassword;
        this.editRegisterInviteCode = editRegisterInviteCode;
        this.editRecommendCode = editRecommendCode;
        this.editQuickInviteCode = editQuickInviteCode;
        this.editQuickAccount = editQuickAccount;
        this.editPw = editPw;
        this.editPromoterId = editPromoterId;
        this.editPasswordConfirm = editPasswordConfirm;
        this.editInvite = editInvite;
        this.editFundPassword = editFundPassword;
        this.editFastRegisterPhone = editFastRegisterPhone;
        this.editFastInvite = editFastInvite;
        this.editBirthYear = editBirthYear;
        this.editBirthMonth = editBirthMonth;
        this.editBirthDay = editBirthDay;
        this.editZalo = editZalo;
        this.editWhatsApp = editWhatsApp;
        this.editWechat = editWechat;
        this.editRegValidCode = editRegValidCode;
        this.etDate = etDate;
        this.otpCodeView = otpCodeView;
        this.llBlockWithdrawalPwd = llBlockWithdrawalPwd;
        this.fundPwdLayout = fundPwdLayout;
        this.fundPwdInput1 = fundPwdInput1;
        this.fundPwdInput2 = fundPwdInput2;
        this.fundPwdInput3 = fundPwdInput3;
        this.fundPwdInput = fundPwdInput;
        this.clMoneyPw = clMoneyPw;
        this.ivMoneyPw = ivMoneyPw;
        this.tvMoneyPwLabel = tvMoneyPwLabel;
        this.etMoneyPw1 = etMoneyPw1;
        this.etMoneyPw2 = etMoneyPw2;
        this.etMoneyPw3 = etMoneyPw3;
        this.etMoneyPw4 = etMoneyPw4;
        this.ivErrorDot = ivErrorDot;
        this.tvError = tvError;
        this.blockVerification = blockVerification;
        this.vVerificationCodeBg = vVerificationCodeBg;
        this.ivVerifyCode = ivVerifyCode;
        this.pbVerificationCode = pbVerificationCode;
        this.ivRefreshVerificationCode = ivRefreshVerificationCode;
        this.llVerifyCodeError = llVerifyCodeError;
        this.tvVerifyCodeError = tvVerifyCodeError;
        this.cbAgreePromoPolicy = cbAgreePromoPolicy;
        this.tvWarningTextBtn = tvWarningTextBtn;
        this.sendCodeButton = sendCodeButton;
        this.verifyButton = verifyButton;
        this.closeButton = closeButton;
        // These read the parameters, not the fields. With bind's arguments this makes
        // etInviteCode, editInvite and editRegisterInviteCode the same view, so the order of these
        // assignments does not matter.
        this.etInviteCode = editInvite;
        this.etAccount = editAccount;
        // Throws ClassCastException when editPw is not a CustomWeightedPasswordEditText. A null
        // argument passes the cast and leaves etPassword null.
        this.etPassword = (CustomWeightedPasswordEditText) editPw;
        this.etConfirmPassword = (CustomWeightedPasswordEditText) editPwCheck;
        this.etName = editRealName;
        this.etBirthdate = editBirthday;
        this.etVerifyCode = editVerificationCode;
        this.etPhone = editRegisterPhone;
        this.etSmsCode = editRegisterPhoneCode;
        this.etQq = editRegisterQq;
        this.etEmail = editRegisterMail;
        this.etWechat = editRegisterWechat;
        this.etZalo = editRegisterZalo;
        this.etFacebook = editRegisterFacebook;
        this.etWhatsapp = editRegisterWhatsapp;
        this.etTelegram = editRegisterTelegram;
        this.etInviteCode2 = editFastInvite;
        this.etPhone2 = editFastRegisterPhone;
        this.etSmsCode2 = editFastRegisterPhoneOtp;
    }

    /**
     * Returns the stored root. The LinearLayout return type narrows ViewBinding's View, so callers
     * need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the layout_* attributes on the layout's root element have nothing to
     * resolve against, and nothing is attached.
     */
    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so that a non-null parent still supplies layout
        // params while the call returns the new root itself. Passing attachToParent straight to
        // inflate would return parent instead, and bind would then search the parent's tree.
        View root = inflater.inflate(R.layout.fragment_register, parent, false);
        if (attachToParent) {
            // The parent must be non-null when attachToParent is true, or this throws
            // NullPointerException; when it is false, the parent may be null.
            parent.addView(root);
        }
        // Runs after the view has been added, so if an id is missing the tree is already in parent
        // when bind throws.
        return bind(root);
    }

    @NonNull
    public static FragmentRegisterBinding bind(@NonNull View rootView) {
        // Written before each lookup, so whenever a lookup breaks out of the block, id still holds
        // the id that was not found.
        int id;
        // Any break jumps past the return to the error code at the end, while reaching the return
        // exits normally. Example: with sv and headContainer found but headerBar absent, id equals
        // R.id.headerBar at the break, and the message names headerBar.
        missingId: {
            id = R.id.sv;
            // findChildViewById searches the views below rootView and does not match rootView
            // itself. It returns null rather than throwing when nothing carries the id.
            NestedScrollView sv = ViewBindings.findChildViewById(rootView, id);
            if (sv == null) {
                break missingId;
            }

            id = R.id.headContainer;
            FrameLayout headContainer = ViewBindings.findChildViewById(rootView, id);
            if (headContainer == null) {
                break missingId;
            }

            id = R.id.headerBar;
            ExpandableLayout headerBar = ViewBindings.findChildViewById(rootView, id);
            if (headerBar == null) {
                break missingId;
            }

            id = R.id.cvBanner;
            CardView cvBanner = ViewBindings.findChildViewById(rootView, id);
            if (cvBanner == null) {
                break missingId;
            }

            id = R.id.banner;
            XBanner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.layoutRegister;
            LinearLayout layoutRegister = ViewBindings.findChildViewById(rootView, id);
            if (layoutRegister == null) {
                break missingId;
            }

            id = R.id.layoutFastRegister;
            LinearLayout layoutFastRegister = ViewBindings.findChildViewById(rootView, id);
            if (layoutFastRegister == null) {
                break missingId;
            }

            id = R.id.editBirthday;
            CustomEditText editBirthday = ViewBindings.findChildViewById(rootView, id);
            if (editBirthday == null) {
                break missingId;
            }

            id = R.id.editRegisterPhoneCode;
            CustomEditText editRegisterPhoneCode = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterPhoneCode == null) {
                break missingId;
            }

            id = R.id.editRegisterTelegram;
            CustomEditText editRegisterTelegram = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterTelegram == null) {
                break missingId;
            }

            id = R.id.editRegisterQq;
            CustomEditText editRegisterQq = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterQq == null) {
                break missingId;
            }

            id = R.id.editRegisterPhone;
            CustomEditText editRegisterPhone = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterPhone == null) {
                break missingId;
            }

            id = R.id.editRegisterMail;
            CustomEditText editRegisterMail = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterMail == null) {
                break missingId;
            }

            id = R.id.editRegisterFacebook;
            CustomEditText editRegisterFacebook = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterFacebook == null) {
                break missingId;
            }

            id = R.id.editRealName;
            CustomEditText editRealName = ViewBindings.findChildViewById(rootView, id);
            if (editRealName == null) {
                break missingId;
            }

            id = R.id.editRegisterZalo;
            CustomEditText editRegisterZalo = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterZalo == null) {
                break missingId;
            }

            id = R.id.editRegisterWhatsapp;
            CustomEditText editRegisterWhatsapp = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterWhatsapp == null) {
                break missingId;
            }

            id = R.id.editRegisterWechat;
            CustomEditText editRegisterWechat = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterWechat == null) {
                break missingId;
            }

            // This one view later fills three fields: editAccount, editRegisterAccount and,
            // through the constructor, etAccount.
            id = R.id.editAccount;
            CustomEditText editAccount = ViewBindings.findChildViewById(rootView, id);
            if (editAccount == null) {
                break missingId;
            }

            id = R.id.editQuickPhone;
            CustomEditText editQuickPhone = ViewBindings.findChildViewById(rootView, id);
            if (editQuickPhone == null) {
                break missingId;
            }

            id = R.id.editQuickPhoneCode;
            CustomEditText editQuickPhoneCode = ViewBindings.findChildViewById(rootView, id);
            if (editQuickPhoneCode == null) {
                break missingId;
            }

            id = R.id.editQuickPassword;
            CustomEditText editQuickPassword = ViewBindings.findChildViewById(rootView, id);
            if (editQuickPassword == null) {
                break missingId;
            }

            id = R.id.editPassword;
            CustomEditText editPassword = ViewBindings.findChildViewById(rootView, id);
            if (editPassword == null) {
                break missingId;
            }

            id = R.id.editFastRegisterPhoneOtp;
            CustomEditText editFastRegisterPhoneOtp = ViewBindings.findChildViewById(rootView, id);
            if (editFastRegisterPhoneOtp == null) {
                break missingId;
            }

            id = R.id.editInviteCode;
            CustomEditText editInviteCode = ViewBindings.findChildViewById(rootView, id);
            if (editInviteCode == null) {
                break missingId;
            }

            id = R.id.editConfirmPassword;
            CustomEditText editConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (editConfirmPassword == null) {
                break missingId;
            }

            id = R.id.editPwCheck;
            CustomEditText editPwCheck = ViewBindings.findChildViewById(rootView, id);
            if (editPwCheck == null) {
                break missingId;
            }

            id = R.id.editVerifyCode;
            CustomEditText editVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (editVerifyCode == null) {
                break missingId;
            }

            // Found once and reused. The local editRegisterValidCode defined next is this same
            // reference, so it needs no id of its own.
            id = R.id.editVerificationCode;
            CustomEditText editVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (editVerificationCode == null) {
                break missingId;
            }

            // The image code field: the page checks it as editVerificationCode and sends it as editRegisterValidCode
            // (so the account, password and invite code: checked as editAccount, editPw, editInvite, sent as editRegister*)
            CustomEditText editRegisterValidCode = editVerificationCode;

            // Unlike the field just before it, this is a real lookup; a layout without this id
            // fails here.
            id = R.id.editRegisterPhoneOtp;
            CustomEditText editRegisterPhoneOtp = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterPhoneOtp == null) {
                break missingId;
            }

            id = R.id.editRecommendCode;
            CustomEditText editRecommendCode = ViewBindings.findChildViewById(rootView, id);
            if (editRecommendCode == null) {
                break missingId;
            }

            id = R.id.editQuickInviteCode;
            CustomEditText editQuickInviteCode = ViewBindings.findChildViewById(rootView, id);
            if (editQuickInviteCode == null) {
                break missingId;
            }

            id = R.id.editQuickAccount;
            CustomEditText editQuickAccount = ViewBindings.findChildViewById(rootView, id);
            if (editQuickAccount == null) {
                break missingId;
            }

            // Passed twice to the constructor, in the editRegisterPassword and editPw slots. The
            // constructor's cast to CustomWeightedPasswordEditText therefore applies to this view.
            id = R.id.editPw;
            CustomEditText editPw = ViewBindings.findChildViewById(rootView, id);
            if (editPw == null) {
                break missingId;
            }

            id = R.id.editPromoterId;
            CustomEditText editPromoterId = ViewBindings.findChildViewById(rootView, id);
            if (editPromoterId == null) {
                break missingId;
            }

            id = R.id.editPasswordConfirm;
            CustomEditText editPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
            if (editPasswordConfirm == null) {
                break missingId;
            }

            // Passed twice as well, in the editRegisterInviteCode and editInvite slots, and it
            // ends up as etInviteCode too.
            id = R.id.editInvite;
            CustomEditText editInvite = ViewBindings.findChildViewById(rootView, id);
            if (editInvite == null) {
                break missingId;
            }

            id = R.id.editFundPassword;
            CustomEditText editFundPassword = ViewBindings.findChildViewById(rootView, id);
            if (editFundPassword == null) {
                break missingId;
            }

            id = R.id.editFastRegisterPhone;
            CustomEditText editFastRegisterPhone = ViewBindings.findChildViewById(rootView, id);
            if (editFastRegisterPhone == null) {
                break missingId;
            }

            id = R.id.editFastInvite;
            CustomEditText editFastInvite = ViewBindings.findChildViewById(rootView, id);
            if (editFastInvite == null) {
                break missingId;
            }

            id = R.id.editBirthYear;
            CustomEditText editBirthYear = ViewBindings.findChildViewById(rootView, id);
            if (editBirthYear == null) {
                break missingId;
            }

            id = R.id.editBirthMonth;
            CustomEditText editBirthMonth = ViewBindings.findChildViewById(rootView, id);
            if (editBirthMonth == null) {
                break missingId;
            }

            id = R.id.editBirthDay;
            CustomEditText editBirthDay = ViewBindings.findChildViewById(rootView, id);
            if (editBirthDay == null) {
                break missingId;
            }

            id = R.id.editZalo;
            CustomEditText editZalo = ViewBindings.findChildViewById(rootView, id);
            if (editZalo == null) {
                break missingId;
            }

            id = R.id.editWhatsApp;
            CustomEditText editWhatsApp = ViewBindings.findChildViewById(rootView, id);
            if (editWhatsApp == null) {
                break missingId;
            }

            id = R.id.editWechat;
            CustomEditText editWechat = ViewBindings.findChildViewById(rootView, id);
            if (editWechat == null) {
                break missingId;
            }

            // An independent lookup, not the editRegisterValidCode alias, which comes from
            // editVerificationCode.
            id = R.id.editRegValidCode;
            CustomEditText editRegValidCode = ViewBindings.findChildViewById(rootView, id);
            if (editRegValidCode == null) {
                break missingId;
            }

            // Found by its own id and stored in etDate as is, unlike the et* fields the
            // constructor derives from edit* parameters.
            id = R.id.etDate;
            CustomEditText etDate = ViewBindings.findChildViewById(rootView, id);
            if (etDate == null) {
                break missingId;
            }

            id = R.id.otpCodeView;
            CustomEditText otpCodeView = ViewBindings.findChildViewById(rootView, id);
            if (otpCodeView == null) {
                break missingId;
            }

            id = R.id.llBlockWithdrawalPwd;
            LinearLayout llBlockWithdrawalPwd = ViewBindings.findChildViewById(rootView, id);
            if (llBlockWithdrawalPwd == null) {
                break missingId;
            }

            id = R.id.fundPwdLayout;
            LinearLayout fundPwdLayout = ViewBindings.findChildViewById(rootView, id);
            if (fundPwdLayout == null) {
                break missingId;
            }

            // The lookup order of these four inputs matters only for which id the error message
            // names when more than one is missing.
            id = R.id.fundPwdInput1;
            EditText fundPwdInput1 = ViewBindings.findChildViewById(rootView, id);
            if (fundPwdInput1 == null) {
                break missingId;
            }

            id = R.id.fundPwdInput2;
            EditText fundPwdInput2 = ViewBindings.findChildViewById(rootView, id);
            if (fundPwdInput2 == null) {
                break missingId;
            }

            id = R.id.fundPwdInput3;
            EditText fundPwdInput3 = ViewBindings.findChildViewById(rootView, id);
            if (fundPwdInput3 == null) {
                break missingId;
            }

            id = R.id.fundPwdInput;
            EditText fundPwdInput = ViewBindings.findChildViewById(rootView, id);
            if (fundPwdInput == null) {
                break missingId;
            }

            id = R.id.clMoneyPw;
            ConstraintLayout clMoneyPw = ViewBindings.findChildViewById(rootView, id);
            if (clMoneyPw == null) {
                break missingId;
            }

            id = R.id.ivMoneyPw;
            ImageView ivMoneyPw = ViewBindings.findChildViewById(rootView, id);
            if (ivMoneyPw == null) {
                break missingId;
            }

            id = R.id.tvMoneyPwLabel;
            TextView tvMoneyPwLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvMoneyPwLabel == null) {
                break missingId;
            }

            id = R.id.etMoneyPw1;
            EditText etMoneyPw1 = ViewBindings.findChildViewById(rootView, id);
            if (etMoneyPw1 == null) {
                break missingId;
            }

            id = R.id.etMoneyPw2;
            EditText etMoneyPw2 = ViewBindings.findChildViewById(rootView, id);
            if (etMoneyPw2 == null) {
                break missingId;
            }

            id = R.id.etMoneyPw3;
            EditText etMoneyPw3 = ViewBindings.findChildViewById(rootView, id);
            if (etMoneyPw3 == null) {
                break missingId;
            }

            id = R.id.etMoneyPw4;
            EditText etMoneyPw4 = ViewBindings.findChildViewById(rootView, id);
            if (etMoneyPw4 == null) {
                break missingId;
            }

            id = R.id.ivErrorDot;
            ImageView ivErrorDot = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorDot == null) {
                break missingId;
            }

            id = R.id.tvError;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.blockVerification;
            ConstraintLayout blockVerification = ViewBindings.findChildViewById(rootView, id);
            if (blockVerification == null) {
                break missingId;
            }

            // The generic return type is inferred as View here, so the view needs no particular
            // class.
            id = R.id.vVerificationCodeBg;
            View vVerificationCodeBg = ViewBindings.findChildViewById(rootView, id);
            if (vVerificationCodeBg == null) {
                break missingId;
            }

            id = R.id.ivVerifyCode;
            ImageView ivVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (ivVerifyCode == null) {
                break missingId;
            }

            id = R.id.pbVerificationCode;
            ProgressBar pbVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (pbVerificationCode == null) {
                break missingId;
            }

            id = R.id.ivRefreshVerificationCode;
            ImageView ivRefreshVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (ivRefreshVerificationCode == null) {
                break missingId;
            }

            id = R.id.llVerifyCodeError;
            LinearLayout llVerifyCodeError = ViewBindings.findChildViewById(rootView, id);
            if (llVerifyCodeError == null) {
                break missingId;
            }

            id = R.id.tvVerifyCodeError;
            TextView tvVerifyCodeError = ViewBindings.findChildViewById(rootView, id);
            if (tvVerifyCodeError == null) {
                break missingId;
            }

            id = R.id.cbAgreePromoPolicy;
            CheckBox cbAgreePromoPolicy = ViewBindings.findChildViewById(rootView, id);
            if (cbAgreePromoPolicy == null) {
                break missingId;
            }

            id = R.id.tvWarningTextBtn;
            TextView tvWarningTextBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvWarningTextBtn == null) {
                break missingId;
            }

            id = R.id.sendCodeButton;
            TextView sendCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (sendCodeButton == null) {
                break missingId;
            }

            id = R.id.verifyButton;
            TextView verifyButton = ViewBindings.findChildViewById(rootView, id);
            if (verifyButton == null) {
                break missingId;
            }

            // Last required id. If it is found, every earlier lookup has succeeded and control
            // reaches the constructor call.
            id = R.id.closeButton;
            TextView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // Arguments are matched by position. The editRegisterAccount, editRegisterPassword and
            // editRegisterInviteCode slots receive editAccount, editPw and editInvite, and the
            // editRegisterValidCode slot receives the local alias of editVerificationCode. The
            // root cast to LinearLayout happens here, after all lookups.
            return new FragmentRegisterBinding((LinearLayout) rootView, sv, headContainer, headerBar, cvBanner, banner, space, layoutRegister, layoutFastRegister, editBirthday, editRegisterPhoneCode, editRegisterTelegram, editRegisterQq, editRegisterPhone, editRegisterMail, editRegisterFacebook, editRealName, editRegisterZalo, editRegisterWhatsapp, editRegisterWechat, editAccount, editQuickPhone, editAccount, editQuickPhoneCode, editQuickPassword, editPassword, editFastRegisterPhoneOtp, editInviteCode, editConfirmPassword, editPwCheck, editVerifyCode, editVerificationCode, editRegisterValidCode, editRegisterPhoneOtp, editPw, editInvite, editRecommendCode, editQuickInviteCode, editQuickAccount, editPw, editPromoterId, editPasswordConfirm, editInvite, editFundPassword, editFastRegisterPhone, editFastInvite, editBirthYear, editBirthMonth, editBirthDay, editZalo, editWhatsApp, editWechat, editRegValidCode, etDate, otpCodeView, llBlockWithdrawalPwd, fundPwdLayout, fundPwdInput1, fundPwdInput2, fundPwdInput3, fundPwdInput, clMoneyPw, ivMoneyPw, tvMoneyPwLabel, etMoneyPw1, etMoneyPw2, etMoneyPw3, etMoneyPw4, ivErrorDot, tvError, blockVerification, vVerificationCodeBg, ivVerifyCode, pbVerificationCode, ivRefreshVerificationCode, llVerifyCodeError, tvVerifyCodeError, cbAgreePromoPolicy, tvWarningTextBtn, sendCodeButton, verifyButton, closeButton);
        }
        // Reached only after a break. The id is turned into its full resource name (package, type
        // and entry), so the message can be read without decoding a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Fixed prefix plus that name, for example ending in id/headerBar. No partial binding is
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
