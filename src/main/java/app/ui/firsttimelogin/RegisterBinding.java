/*
 * Holds the views of the dialog_first_time_register layout for the first-time register dialog.
 * inflate creates the layout and hands its root to bind. bind looks up every required view by id
 * and builds the binding only when all of them are found; otherwise it throws with the name of the
 * first id it could not find. The constructor stores each found view, then points a second set of
 * fields at the same objects, so two names reach one view without a second lookup. Every field is
 * final and set once, in the constructor.
 */
package app.ui.firsttimelogin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the dialog_first_time_register layout: the views the first-time register dialog
 * (DialogStyler) reads. Not the register page's app.binding.RegisterBinding, whose views differ.
 */
public final class RegisterBinding implements ViewBinding {
    /**
     * This is the layout's root. bind casts the view it is given to LinearLayout, so the root must
     * be one, or the cast throws ClassCastException.
     */
    public final LinearLayout rootView;
    public final ConstraintLayout clContainer;
    public final TextView tvTitle;
    /**
     * ivClose and vClose are two separate close images, and bind requires both.
     */
    public final ImageView ivClose;
    public final ImageView vClose;
    public final CustomEditText editInvite;
    public final CustomEditText editId;
    public final CustomEditText editPw;
    public final CustomEditText editPwConfirm;
    /**
     * blockVerification, editVerificationCode, ivCaptcha and pbCaptcha are bound as separate
     * views, and bind requires all four.
     */
    public final LinearLayout blockVerification;
    public final CustomEditText editVerificationCode;
    public final ImageView ivCaptcha;
    public final ProgressBar pbCaptcha;
    public final CustomEditText editRealName;
    public final CustomEditText editBirthday;
    public final CustomEditText editRegisterPhone;
    public final CustomEditText editRegisterPhoneCode;
    public final CustomEditText editRegisterMail;
    public final CustomEditText editRegisterWechat;
    public final CustomEditText editRegisterQq;
    /**
     * editRegisterZalo, editRegisterFacebook, editRegisterWhatsapp, editRegisterTelegram and
     * editRegisterPhoneCode have no alias and are reached only by these names.
     */
    public final CustomEditText editRegisterZalo;
    public final CustomEditText editRegisterFacebook;
    public final CustomEditText editRegisterWhatsapp;
    public final CustomEditText editRegisterTelegram;
    public final LinearLayout llBlockWithdrawalPwd;
    /**
     * clWithdrawalPwd is typed LinearLayout, not ConstraintLayout, and bind looks it up as one.
     */
    public final LinearLayout clWithdrawalPwd;
    /**
     * This is a plain View, so any view class with this id satisfies bind.
     */
    public final View vWithdrawalPwdBackground;
    public final ImageView ivWithdrawalPwdIcon;
    public final TextView tvWithdrawalPwdLabel;
    /**
     * The four withdrawal-password inputs are plain EditText, unlike the CustomEditText form
     * fields above.
     */
    public final EditText etWithdrawalPwd1;
    public final EditText etWithdrawalPwd2;
    public final EditText etWithdrawalPwd3;
    public final EditText etWithdrawalPwd4;
    public final LinearLayout llWithdrawalPwdError;
    public final ImageView vWithdrawalPwdErrorIcon;
    public final TextView tvWithdrawalPwdError;
    public final TextView tvConfirm;
    public final TextView tvTips;
    public final ImageView ivOption;
    public final TextView tvOption;
    public final TextView tvBindAccount;

    /* The same views under the names the dialog's other versions read them by. */
    public final CustomEditText editRePw;
    public final EditText editWithdrawalPwd1;
    public final EditText editWithdrawalPwd2;
    public final EditText editWithdrawalPwd3;
    public final EditText editWithdrawalPwd4;
    public final TextView tvWithdrawalPwdTip;
    public final CustomEditText phoneInput;
    public final TextView btnRegister;
    public final CustomEditText cetAccount;
    public final CustomEditText cetPassword;
    public final CustomEditText cetConfirmPassword;
    public final CustomEditText cetCaptcha;
    public final CustomEditText cetFullName;
    public final CustomEditText cetBirthday;
    public final CustomEditText cetPhone;
    public final CustomEditText cetRegValidCode;
    public final CustomEditText cetEmail;
    public final CustomEditText cetWechat;
    public final CustomEditText cetQq;
    public final CustomEditText cetInviteCode;

    /**
     * Takes only the views bind found. The alias fields have no parameters of their own and are
     * filled from these at the end.
     */
    public RegisterBinding(LinearLayout rootView, ConstraintLayout clContainer, TextView tvTitle, ImageView ivClose, ImageView vClose, CustomEditText editInvite, CustomEditText editId, CustomEditText editPw, CustomEditText editPwConfirm, LinearLayout blockVerification, CustomEditText editVerificationCode, ImageView ivCaptcha, ProgressBar pbCaptcha, CustomEditText editRealName, CustomEditText editBirthday, CustomEditText editRegisterPhone, CustomEditText editRegisterPhoneCode, CustomEditText editRegisterMail, CustomEditText editRegisterWechat, CustomEditText editRegisterQq, CustomEditText editRegisterZalo, CustomEditText editRegisterFacebook, CustomEditText editRegisterWhatsapp, CustomEditText editRegisterTelegram, LinearLayout llBlockWithdrawalPwd, LinearLayout clWithdrawalPwd, View vWithdrawalPwdBackground, ImageView ivWithdrawalPwdIcon, TextView tvWithdrawalPwdLabel, EditText etWithdrawalPwd1, EditText etWithdrawalPwd2, EditText etWithdrawalPwd3, EditText etWithdrawalPwd4, LinearLayout llWithdrawalPwdError, ImageView vWithdrawalPwdErrorIcon, TextView tvWithdrawalPwdError, TextView tvConfirm, TextView tvTips, ImageView ivOption, TextView tvOption, TextView tvBindAccount) {
        this.rootView = rootView;
        this.clContainer = clContainer;
        this.tvTitle = tvTitle;
        this.ivClose = ivClose;
        this.vClose = vClose;
        this.editInvite = editInvite;
        this.editId = editId;
        this.editPw = editPw;
        this.editPwConfirm = editPwConfirm;
        this.blockVerification = blockVerification;
        this.editVerificationCode = editVerificationCode;
        this.ivCaptcha = ivCaptcha;
        this.pbCaptcha = pbCaptcha;
        this.editRealName = editRealName;
        this.editBirthday = editBirthday;
        this.editRegisterPhone = editRegisterPhone;
        this.editRegisterPhoneCode = editRegisterPhoneCode;
        this.editRegisterMail = editRegisterMail;
        this.editRegisterWechat = editRegisterWechat;
        this.editRegisterQq = editRegisterQq;
        this.editRegisterZalo = editRegisterZalo;
        this.editRegisterFacebook = editRegisterFacebook;
        this.editRegisterWhatsapp = editRegisterWhatsapp;
        this.editRegisterTelegram = editRegisterTelegram;
        this.llBlockWithdrawalPwd = llBlockWithdrawalPwd;
        this.clWithdrawalPwd = clWithdrawalPwd;
        this.vWithdrawalPwdBackground = vWithdrawalPwdBackground;
        this.ivWithdrawalPwdIcon = ivWithdrawalPwdIcon;
        this.tvWithdrawalPwdLabel = tvWithdrawalPwdLabel;
        this.etWithdrawalPwd1 = etWithdrawalPwd1;
        this.etWithdrawalPwd2 = etWithdrawalPwd2;
        this.etWithdrawalPwd3 = etWithdrawalPwd3;
        this.etWithdrawalPwd4 = etWithdrawalPwd4;
        this.llWithdrawalPwdError = llWithdrawalPwdError;
        this.vWithdrawalPwdErrorIcon = vWithdrawalPwdErrorIcon;
        this.tvWithdrawalPwdError = tvWithdrawalPwdError;
        this.tvConfirm = tvConfirm;
        this.tvTips = tvTips;
        this.ivOption = ivOption;
        this.tvOption = tvOption;
        this.tvBindAccount = tvBindAccount;
        // From here on, each alias gets the view already stored under its main name. editRePw and
        // cetConfirmPassword both point at editPwConfirm.
        this.editRePw = editPwConfirm;
        // Aliases copy references, so clearing editWithdrawalPwd1 clears etWithdrawalPwd1; there
        // is one view for each number.
        this.editWithdrawalPwd1 = etWithdrawalPwd1;
        this.editWithdrawalPwd2 = etWithdrawalPwd2;
        this.editWithdrawalPwd3 = etWithdrawalPwd3;
        this.editWithdrawalPwd4 = etWithdrawalPwd4;
        // The tip alias is the error text view itself, so text set through either name shows in
        // the same place.
        this.tvWithdrawalPwdTip = tvWithdrawalPwdError;
        // phoneInput and cetPhone are both editRegisterPhone.
        this.phoneInput = editRegisterPhone;
        // btnRegister is tvConfirm, so a click listener set through one name replaces one set
        // through the other.
        this.btnRegister = tvConfirm;
        // cetAccount and cetPassword point at editId and editPw, and cetInviteCode further down
        // points at editInvite.
        this.cetAccount = editId;
        this.cetPassword = editPw;
        this.cetConfirmPassword = editPwConfirm;
        // cetCaptcha and cetRegValidCode are both editVerificationCode, so a typed code reads the
        // same through either name.
        this.cetCaptcha = editVerificationCode;
        this.cetFullName = editRealName;
        this.cetBirthday = editBirthday;
        this.cetPhone = editRegisterPhone;
        this.cetRegValidCode = editVerificationCode;
        this.cetEmail = editRegisterMail;
        this.cetWechat = editRegisterWechat;
        this.cetQq = editRegisterQq;
        this.cetInviteCode = editInvite;
    }

    /**
     * Returns the root passed to bind, typed as LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached.
     */
    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent needs a non-null parent, because parent.addView would throw
     * NullPointerException on null.
     */
    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than the parent,
        // which is what bind needs. A non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.dialog_first_time_register, parent, false);
        if (attachToParent) {
            // The root is added by hand after inflation, so the returned root stays the layout's
            // root either way.
            parent.addView(root);
        }
        // The binding's root is the inflated root whether or not it was attached.
        return bind(root);
    }

    /**
     * Can also bind a view inflated elsewhere, as long as it is a LinearLayout root with every
     * required id below it.
     */
    @NonNull
    public static RegisterBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it still names the view that could not be
        // found.
        int id;
        // The labeled block lets any failed lookup jump straight to the error below with one
        // break. Reaching the end of the block means every view was found.
        missingId: {
            id = R.id.clContainer;
            // findChildViewById searches only below rootView, so the root itself is never matched.
            ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
            if (clContainer == null) {
                break missingId;
            }

            // Each step repeats one pattern: set id, look the view up, and break on null.
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.vClose;
            ImageView vClose = ViewBindings.findChildViewById(rootView, id);
            if (vClose == null) {
                break missingId;
            }

            id = R.id.editInvite;
            CustomEditText editInvite = ViewBindings.findChildViewById(rootView, id);
            if (editInvite == null) {
                break missingId;
            }

            id = R.id.editId;
            CustomEditText editId = ViewBindings.findChildViewById(rootView, id);
            if (editId == null) {
                break missingId;
            }

            id = R.id.editPw;
            CustomEditText editPw = ViewBindings.findChildViewById(rootView, id);
            if (editPw == null) {
                break missingId;
            }

            id = R.id.editPwConfirm;
            CustomEditText editPwConfirm = ViewBindings.findChildViewById(rootView, id);
            if (editPwConfirm == null) {
                break missingId;
            }

            id = R.id.blockVerification;
            LinearLayout blockVerification = ViewBindings.findChildViewById(rootView, id);
            if (blockVerification == null) {
                break missingId;
            }

            id = R.id.editVerificationCode;
            CustomEditText editVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (editVerificationCode == null) {
                break missingId;
            }

            id = R.id.ivCaptcha;
            ImageView ivCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (ivCaptcha == null) {
                break missingId;
            }

            // pbCaptcha must be present even when no captcha is loading, because bind treats every
            // view as required.
            id = R.id.pbCaptcha;
            ProgressBar pbCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (pbCaptcha == null) {
                break missingId;
            }

            id = R.id.editRealName;
            CustomEditText editRealName = ViewBindings.findChildViewById(rootView, id);
            if (editRealName == null) {
                break missingId;
            }

            id = R.id.editBirthday;
            CustomEditText editBirthday = ViewBindings.findChildViewById(rootView, id);
            if (editBirthday == null) {
                break missingId;
            }

            id = R.id.editRegisterPhone;
            CustomEditText editRegisterPhone = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterPhone == null) {
                break missingId;
            }

            id = R.id.editRegisterPhoneCode;
            CustomEditText editRegisterPhoneCode = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterPhoneCode == null) {
                break missingId;
            }

            id = R.id.editRegisterMail;
            CustomEditText editRegisterMail = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterMail == null) {
                break missingId;
            }

            id = R.id.editRegisterWechat;
            CustomEditText editRegisterWechat = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterWechat == null) {
                break missingId;
            }

            id = R.id.editRegisterQq;
            CustomEditText editRegisterQq = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterQq == null) {
                break missingId;
            }

            id = R.id.editRegisterZalo;
            CustomEditText editRegisterZalo = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterZalo == null) {
                break missingId;
            }

            id = R.id.editRegisterFacebook;
            CustomEditText editRegisterFacebook = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterFacebook == null) {
                break missingId;
            }

            id = R.id.editRegisterWhatsapp;
            CustomEditText editRegisterWhatsapp = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterWhatsapp == null) {
                break missingId;
            }

            id = R.id.editRegisterTelegram;
            CustomEditText editRegisterTelegram = ViewBindings.findChildViewById(rootView, id);
            if (editRegisterTelegram == null) {
                break missingId;
            }

            id = R.id.llBlockWithdrawalPwd;
            LinearLayout llBlockWithdrawalPwd = ViewBindings.findChildViewById(rootView, id);
            if (llBlockWithdrawalPwd == null) {
                break missingId;
            }

            id = R.id.clWithdrawalPwd;
            // Each lookup is also cast to its declared type. A view with the right id but a
            // different class fails with ClassCastException rather than the missing-id error.
            LinearLayout clWithdrawalPwd = ViewBindings.findChildViewById(rootView, id);
            if (clWithdrawalPwd == null) {
                break missingId;
            }

            id = R.id.vWithdrawalPwdBackground;
            View vWithdrawalPwdBackground = ViewBindings.findChildViewById(rootView, id);
            if (vWithdrawalPwdBackground == null) {
                break missingId;
            }

            id = R.id.ivWithdrawalPwdIcon;
            ImageView ivWithdrawalPwdIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivWithdrawalPwdIcon == null) {
                break missingId;
            }

            id = R.id.tvWithdrawalPwdLabel;
            TextView tvWithdrawalPwdLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvWithdrawalPwdLabel == null) {
                break missingId;
            }

            // The four inputs are checked one by one, so a layout with only three of them fails on
            // etWithdrawalPwd4.
            id = R.id.etWithdrawalPwd1;
            EditText etWithdrawalPwd1 = ViewBindings.findChildViewById(rootView, id);
            if (etWithdrawalPwd1 == null) {
                break missingId;
            }

            id = R.id.etWithdrawalPwd2;
            EditText etWithdrawalPwd2 = ViewBindings.findChildViewById(rootView, id);
            if (etWithdrawalPwd2 == null) {
                break missingId;
            }

            id = R.id.etWithdrawalPwd3;
            EditText etWithdrawalPwd3 = ViewBindings.findChildViewById(rootView, id);
            if (etWithdrawalPwd3 == null) {
                break missingId;
            }

            id = R.id.etWithdrawalPwd4;
            EditText etWithdrawalPwd4 = ViewBindings.findChildViewById(rootView, id);
            if (etWithdrawalPwd4 == null) {
                break missingId;
            }

            // llWithdrawalPwdError, its icon and tvWithdrawalPwdError are three separate lookups,
            // and the error text view also backs the tvWithdrawalPwdTip alias.
            id = R.id.llWithdrawalPwdError;
            LinearLayout llWithdrawalPwdError = ViewBindings.findChildViewById(rootView, id);
            if (llWithdrawalPwdError == null) {
                break missingId;
            }

            id = R.id.vWithdrawalPwdErrorIcon;
            ImageView vWithdrawalPwdErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (vWithdrawalPwdErrorIcon == null) {
                break missingId;
            }

            id = R.id.tvWithdrawalPwdError;
            TextView tvWithdrawalPwdError = ViewBindings.findChildViewById(rootView, id);
            if (tvWithdrawalPwdError == null) {
                break missingId;
            }

            // This one lookup serves both tvConfirm and the btnRegister alias.
            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            // Lookups run in field order and stop at the first one that fails. If tvTips were
            // absent, the views already found are dropped and the message names tvTips.
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.ivOption;
            ImageView ivOption = ViewBindings.findChildViewById(rootView, id);
            if (ivOption == null) {
                break missingId;
            }

            id = R.id.tvOption;
            TextView tvOption = ViewBindings.findChildViewById(rootView, id);
            if (tvOption == null) {
                break missingId;
            }

            // tvBindAccount is the last required view; after it, the block falls through to
            // building the binding.
            id = R.id.tvBindAccount;
            TextView tvBindAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvBindAccount == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast to LinearLayout is the one check
            // the missing-id error does not cover.
            return new RegisterBinding((LinearLayout) rootView, clContainer, tvTitle, ivClose, vClose, editInvite, editId, editPw, editPwConfirm, blockVerification, editVerificationCode, ivCaptcha, pbCaptcha, editRealName, editBirthday, editRegisterPhone, editRegisterPhoneCode, editRegisterMail, editRegisterWechat, editRegisterQq, editRegisterZalo, editRegisterFacebook, editRegisterWhatsapp, editRegisterTelegram, llBlockWithdrawalPwd, clWithdrawalPwd, vWithdrawalPwdBackground, ivWithdrawalPwdIcon, tvWithdrawalPwdLabel, etWithdrawalPwd1, etWithdrawalPwd2, etWithdrawalPwd3, etWithdrawalPwd4, llWithdrawalPwdError, vWithdrawalPwdErrorIcon, tvWithdrawalPwdError, tvConfirm, tvTips, ivOption, tvOption, tvBindAccount);
        }
        // getResourceName gives the full package:type/name form of the id, such as one ending in
        // "id/tvTips". It throws Resources.NotFoundException if these resources do not know the
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException carrying the id name; bind returns nothing on failure.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
