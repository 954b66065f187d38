/*
 * Holds typed references to the views of the forgot-password dialog layout, so its users reach
 * them without looking each one up. inflate builds the layout and hands its root to bind. bind
 * looks up each required child by id in a fixed order and stops at the first absent one, throwing
 * with that id's resource name. When all are present, bind passes them to the constructor, which
 * also looks up two views bind does not require. The binding keeps no state beyond these final
 * references, each set once at construction.
 */
package app.password;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomWeightedPasswordEditText;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the dialog_forgot_password layout: the views its users read. */
public final class DialogForgotPasswordBinding implements ViewBinding {
    /**
     * The inflated layout's root, returned by getRoot.
     */
    public final FrameLayout rootView;
    public final View b;
    public final TextView tvResendHint;
    public final ImageView ivClose;
    public final ImageView ivCaptcha;
    public final LinearLayout llForm;
    public final LinearLayout llPasswords;
    public final LinearLayout llCaptcha;
    public final LinearLayout llError;
    public final View u;
    public final FrameLayout flTitleBar;
    // The views the styler (LoginFormStyler) also styles, and the card's background image
    public final View gradientBackgroundView;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final View overlayView;
    public final CustomEditText etPhone;
    public final FrameLayout backgroundContainer;
    public final ProgressBar progressBar;
    public final ImageView ivRefreshVerificationCode;
    public final CustomEditText etVerificationCode;
    public final ImageView ivErrorDot;
    public final TextView tvError;
    public final CustomEditText etCode;
    public final CustomWeightedPasswordEditText etPassword;
    public final CustomWeightedPasswordEditText etConfirmPassword;
    public final TextView submitButton;
    public final TextView tvHint;
    public final TextView tvLink;
    public final ShapeableImageView ivLoginBackground;

    /**
     * Parameters come in a different order from the field declarations. Five of them share the
     * type CustomEditText, so passing same-typed views in the wrong order still compiles but binds
     * the wrong views. Callers must follow this parameter order, as bind does.
     */
    public DialogForgotPasswordBinding(FrameLayout rootView, View b, CustomEditText etPassword, CustomEditText etConfirmPassword, CustomEditText etVerificationCode, CustomEditText etPhone, CustomEditText etCode, TextView tvResendHint, ImageView ivBack, ImageView ivClose, ImageView ivErrorDot, ImageView ivRefreshVerificationCode, ImageView ivCaptcha, LinearLayout llForm, LinearLayout llPasswords, LinearLayout llCaptcha, LinearLayout llError, ProgressBar progressBar, View u, TextView tvLink, TextView tvHint, TextView submitButton, TextView tvTitle, TextView tvError, View overlayView, FrameLayout flTitleBar, FrameLayout backgroundContainer) {
        this.rootView = rootView;
        this.b = b;
        this.tvResendHint = tvResendHint;
        this.ivClose = ivClose;
        this.ivCaptcha = ivCaptcha;
        this.llForm = llForm;
        this.llPasswords = llPasswords;
        this.llCaptcha = llCaptcha;
        this.llError = llError;
        this.u = u;
        this.flTitleBar = flTitleBar;
        // Looked up here rather than checked in bind, so this field is null when the layout has no
        // view with this id. Callers must allow for that.
        this.gradientBackgroundView = rootView.findViewById(R.id.forgot_pwd_card_bg);
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.overlayView = overlayView;
        this.etPhone = etPhone;
        this.backgroundContainer = backgroundContainer;
        this.progressBar = progressBar;
        this.ivRefreshVerificationCode = ivRefreshVerificationCode;
        this.etVerificationCode = etVerificationCode;
        this.ivErrorDot = ivErrorDot;
        this.tvError = tvError;
        this.etCode = etCode;
        // The cast requires the layout to declare this view as CustomWeightedPasswordEditText,
        // otherwise construction throws ClassCastException. The same holds for the confirm field
        // below.
        this.etPassword = (CustomWeightedPasswordEditText) etPassword;
        this.etConfirmPassword = (CustomWeightedPasswordEditText) etConfirmPassword;
        this.submitButton = submitButton;
        this.tvHint = tvHint;
        this.tvLink = tvLink;
        // Like gradientBackgroundView, an optional lookup that leaves this field null when the id
        // is absent.
        this.ivLoginBackground = rootView.findViewById(R.id.forgot_pwd_login_bg);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent-derived layout params and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the root by hand, so the returned view
        // is the layout's root rather than the parent. Passing parent still lets the root's layout
        // params be created for that parent.
        View root = inflater.inflate(R.layout.dialog_forgot_password, parent, false);
        // Requires a non-null parent when attachToParent is true, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogForgotPasswordBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, so after a break it names the first view found
        // missing.
        int id;
        // Breaking out of this block skips the constructor call and falls through to the
        // exception. Reaching the return inside requires every lookup to succeed.
        missingId: {
            id = R.id.forgot_pwd_b;
            // Searches among rootView's descendants; a null result means the layout lacks this id
            // or the view is not inside rootView.
            View b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_c;
            CustomEditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_d;
            CustomEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_e;
            CustomEditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (etVerificationCode == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_f;
            CustomEditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_g;
            CustomEditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_h;
            TextView tvResendHint = ViewBindings.findChildViewById(rootView, id);
            if (tvResendHint == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_i;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_k;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_l;
            ImageView ivErrorDot = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorDot == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_m;
            ImageView ivRefreshVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (ivRefreshVerificationCode == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_o;
            ImageView ivCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (ivCaptcha == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_p;
            LinearLayout llForm = ViewBindings.findChildViewById(rootView, id);
            if (llForm == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_q;
            LinearLayout llPasswords = ViewBindings.findChildViewById(rootView, id);
            if (llPasswords == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_r;
            LinearLayout llCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (llCaptcha == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_s;
            LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
            if (llError == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_t;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_u;
            View u = ViewBindings.findChildViewById(rootView, id);
            if (u == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_v;
            TextView tvLink = ViewBindings.findChildViewById(rootView, id);
            if (tvLink == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_w;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_x;
            TextView submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_y;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_z;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_A;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_B;
            FrameLayout flTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (flTitleBar == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_C;
            FrameLayout backgroundContainer = ViewBindings.findChildViewById(rootView, id);
            if (backgroundContainer == null) {
                break missingId;
            }

            // rootView must be a FrameLayout, otherwise this cast throws ClassCastException after
            // all lookups have succeeded.
            return new DialogForgotPasswordBinding((FrameLayout) rootView, b, etPassword, etConfirmPassword, etVerificationCode, etPhone, etCode, tvResendHint, ivBack, ivClose, ivErrorDot, ivRefreshVerificationCode, ivCaptcha, llForm, llPasswords, llCaptcha, llError, progressBar, u, tvLink, tvHint, submitButton, tvTitle, tvError, overlayView, flTitleBar, backgroundContainer);
        }
        // Converts the numeric id of the first missing view into its resource name for the
        // exception message. Only that one view is reported, even when several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
