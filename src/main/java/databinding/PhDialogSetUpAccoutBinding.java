/*
 * Binds the ph_dialog_set_up_accout layout, which holds nineteen children: fourteen
 * CustomRegisterEditText fields, an image, a progress bar and two text views. inflate creates the
 * tree and hands its root to bind. bind looks up each child in field order, and a single missing
 * one aborts the whole binding with an error that names it. Because every child is required, a
 * layout variant that leaves any of these views out cannot be bound by this class, even if its
 * caller never reads that view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.CustomRegisterEditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the ph_dialog_set_up_accout layout: the views its users read. */
public final class PhDialogSetUpAccoutBinding implements ViewBinding {
    /**
     * The root; bind casts to LinearLayout, so the layout's top element must be one.
     */
    public final LinearLayout rootView;
    /**
     * Like the other input fields, this is a CustomRegisterEditText found by id; the binding reads
     * nothing from it.
     */
    public final CustomRegisterEditText inputUserName;
    public final CustomRegisterEditText inputPassword;
    public final CustomRegisterEditText inputValidCode;
    /**
     * A separate view from inputValidCode; bind finds each independently and requires both.
     */
    public final ImageView ivVerificationCode;
    public final ProgressBar pbVerificationCode;
    public final CustomRegisterEditText inputFullName;
    public final CustomRegisterEditText inputDateOfBirth;
    public final CustomRegisterEditText inputPhone;
    public final CustomRegisterEditText inputSmsCode;
    public final CustomRegisterEditText inputQq;
    public final CustomRegisterEditText inputEmail;
    public final CustomRegisterEditText inputWechat;
    public final CustomRegisterEditText inputZalo;
    public final CustomRegisterEditText inputFacebook;
    public final CustomRegisterEditText inputWhatsApp;
    public final CustomRegisterEditText inputTelegram;
    public final CustomRegisterEditText inputInviteCode;
    public final TextView btnRegister;
    public final TextView tvBindAccount;

    /**
     * Fourteen parameters share the CustomRegisterEditText type, so swapping two of them at the
     * call site compiles silently and wires the wrong input to a field.
     */
    public PhDialogSetUpAccoutBinding(LinearLayout rootView, CustomRegisterEditText inputUserName, CustomRegisterEditText inputPassword, CustomRegisterEditText inputValidCode, ImageView ivVerificationCode, ProgressBar pbVerificationCode, CustomRegisterEditText inputFullName, CustomRegisterEditText inputDateOfBirth, CustomRegisterEditText inputPhone, CustomRegisterEditText inputSmsCode, CustomRegisterEditText inputQq, CustomRegisterEditText inputEmail, CustomRegisterEditText inputWechat, CustomRegisterEditText inputZalo, CustomRegisterEditText inputFacebook, CustomRegisterEditText inputWhatsApp, CustomRegisterEditText inputTelegram, CustomRegisterEditText inputInviteCode, TextView btnRegister, TextView tvBindAccount) {
        this.rootView = rootView;
        this.inputUserName = inputUserName;
        this.inputPassword = inputPassword;
        this.inputValidCode = inputValidCode;
        this.ivVerificationCode = ivVerificationCode;
        this.pbVerificationCode = pbVerificationCode;
        this.inputFullName = inputFullName;
        this.inputDateOfBirth = inputDateOfBirth;
        this.inputPhone = inputPhone;
        this.inputSmsCode = inputSmsCode;
        this.inputQq = inputQq;
        this.inputEmail = inputEmail;
        this.inputWechat = inputWechat;
        this.inputZalo = inputZalo;
        this.inputFacebook = inputFacebook;
        this.inputWhatsApp = inputWhatsApp;
        this.inputTelegram = inputTelegram;
        this.inputInviteCode = inputInviteCode;
        this.btnRegister = btnRegister;
        this.tvBindAccount = tvBindAccount;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhDialogSetUpAccoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument form with no parent, so the root gets no container layout
        // params and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhDialogSetUpAccoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root while not attaching
        // it; the addView below does that only when asked, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.ph_dialog_set_up_accout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhDialogSetUpAccoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. If, say, inputPhone and inputEmail are both missing, the
        // eight views before inputPhone are found, the loop breaks at inputPhone, and inputEmail
        // is never checked.
        missingId: {
            id = R.id.inputUserName;
            CustomRegisterEditText inputUserName = ViewBindings.findChildViewById(rootView, id);
            if (inputUserName == null) {
                break missingId;
            }

            id = R.id.inputPassword;
            CustomRegisterEditText inputPassword = ViewBindings.findChildViewById(rootView, id);
            if (inputPassword == null) {
                break missingId;
            }

            id = R.id.inputValidCode;
            // id is reassigned before each lookup so that, at any break, it names the view just
            // tried.
            CustomRegisterEditText inputValidCode = ViewBindings.findChildViewById(rootView, id);
            if (inputValidCode == null) {
                break missingId;
            }

            id = R.id.ivVerificationCode;
            ImageView ivVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (ivVerificationCode == null) {
                break missingId;
            }

            id = R.id.pbVerificationCode;
            ProgressBar pbVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (pbVerificationCode == null) {
                break missingId;
            }

            id = R.id.inputFullName;
            CustomRegisterEditText inputFullName = ViewBindings.findChildViewById(rootView, id);
            if (inputFullName == null) {
                break missingId;
            }

            id = R.id.inputDateOfBirth;
            CustomRegisterEditText inputDateOfBirth = ViewBindings.findChildViewById(rootView, id);
            if (inputDateOfBirth == null) {
                break missingId;
            }

            id = R.id.inputPhone;
            CustomRegisterEditText inputPhone = ViewBindings.findChildViewById(rootView, id);
            if (inputPhone == null) {
                break missingId;
            }

            id = R.id.inputSmsCode;
            // Each lookup searches below the root independently, so the order here affects only
            // which missing view is reported, not which views are found.
            CustomRegisterEditText inputSmsCode = ViewBindings.findChildViewById(rootView, id);
            if (inputSmsCode == null) {
                break missingId;
            }

            id = R.id.inputQq;
            CustomRegisterEditText inputQq = ViewBindings.findChildViewById(rootView, id);
            if (inputQq == null) {
                break missingId;
            }

            id = R.id.inputEmail;
            CustomRegisterEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
            if (inputEmail == null) {
                break missingId;
            }

            id = R.id.inputWechat;
            CustomRegisterEditText inputWechat = ViewBindings.findChildViewById(rootView, id);
            if (inputWechat == null) {
                break missingId;
            }

            id = R.id.inputZalo;
            CustomRegisterEditText inputZalo = ViewBindings.findChildViewById(rootView, id);
            if (inputZalo == null) {
                break missingId;
            }

            id = R.id.inputFacebook;
            CustomRegisterEditText inputFacebook = ViewBindings.findChildViewById(rootView, id);
            if (inputFacebook == null) {
                break missingId;
            }

            id = R.id.inputWhatsApp;
            CustomRegisterEditText inputWhatsApp = ViewBindings.findChildViewById(rootView, id);
            if (inputWhatsApp == null) {
                break missingId;
            }

            id = R.id.inputTelegram;
            CustomRegisterEditText inputTelegram = ViewBindings.findChildViewById(rootView, id);
            if (inputTelegram == null) {
                break missingId;
            }

            id = R.id.inputInviteCode;
            CustomRegisterEditText inputInviteCode = ViewBindings.findChildViewById(rootView, id);
            if (inputInviteCode == null) {
                break missingId;
            }

            // A TextView, not a Button; any view of type TextView or a subclass under this id
            // passes.
            id = R.id.btnRegister;
            TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.tvBindAccount;
            TextView tvBindAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvBindAccount == null) {
                break missingId;
            }

            // Arguments follow the constructor's order exactly. Adding or removing a view means
            // updating the field, the constructor parameter, the assignment and this call
            // together.
            return new PhDialogSetUpAccoutBinding((LinearLayout) rootView, inputUserName, inputPassword, inputValidCode, ivVerificationCode, pbVerificationCode, inputFullName, inputDateOfBirth, inputPhone, inputSmsCode, inputQq, inputEmail, inputWechat, inputZalo, inputFacebook, inputWhatsApp, inputTelegram, inputInviteCode, btnRegister, tvBindAccount);
        }
        // Turns the numeric id of the first missing view into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
