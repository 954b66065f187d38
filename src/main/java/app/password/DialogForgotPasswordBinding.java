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
    public final FrameLayout rootView;
    public final View b;
    public final CustomEditText c;
    public final CustomEditText d;
    public final CustomEditText e;
    public final CustomEditText f;
    public final CustomEditText g;
    public final TextView h;
    public final ImageView i;
    public final ImageView k;
    public final ImageView l;
    public final ImageView m;
    public final ImageView o;
    public final LinearLayout p;
    public final LinearLayout q;
    public final LinearLayout r;
    public final LinearLayout s;
    public final ProgressBar t;
    public final View u;
    public final TextView v;
    public final TextView w;
    public final TextView x;
    public final TextView y;
    public final TextView z;
    public final View A;
    public final FrameLayout B;
    public final FrameLayout C;
    // The styler's (LoginFormStyler) names for the same views, and the card's background image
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

    public DialogForgotPasswordBinding(FrameLayout rootView, View b, CustomEditText c, CustomEditText d, CustomEditText e, CustomEditText f, CustomEditText g, TextView h, ImageView i, ImageView k, ImageView l, ImageView m, ImageView o, LinearLayout p, LinearLayout q, LinearLayout r, LinearLayout s, ProgressBar t, View u, TextView v, TextView w, TextView x, TextView y, TextView z, View A, FrameLayout B, FrameLayout C) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.k = k;
        this.l = l;
        this.m = m;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.gradientBackgroundView = rootView.findViewById(R.id.forgot_pwd_card_bg);
        this.ivBack = i;
        this.tvTitle = y;
        this.overlayView = A;
        this.etPhone = f;
        this.backgroundContainer = C;
        this.progressBar = t;
        this.ivRefreshVerificationCode = m;
        this.etVerificationCode = e;
        this.ivErrorDot = l;
        this.tvError = z;
        this.etCode = g;
        this.etPassword = (CustomWeightedPasswordEditText) c;
        this.etConfirmPassword = (CustomWeightedPasswordEditText) d;
        this.submitButton = x;
        this.tvHint = w;
        this.tvLink = v;
        this.ivLoginBackground = rootView.findViewById(R.id.forgot_pwd_login_bg);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_forgot_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogForgotPasswordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.forgot_pwd_b;
            View b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_c;
            CustomEditText c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_d;
            CustomEditText d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_e;
            CustomEditText e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_f;
            CustomEditText f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_g;
            CustomEditText g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_h;
            TextView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_i;
            ImageView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_k;
            ImageView k = ViewBindings.findChildViewById(rootView, id);
            if (k == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_l;
            ImageView l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_m;
            ImageView m = ViewBindings.findChildViewById(rootView, id);
            if (m == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_o;
            ImageView o = ViewBindings.findChildViewById(rootView, id);
            if (o == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_p;
            LinearLayout p = ViewBindings.findChildViewById(rootView, id);
            if (p == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_q;
            LinearLayout q = ViewBindings.findChildViewById(rootView, id);
            if (q == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_r;
            LinearLayout r = ViewBindings.findChildViewById(rootView, id);
            if (r == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_s;
            LinearLayout s = ViewBindings.findChildViewById(rootView, id);
            if (s == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_t;
            ProgressBar t = ViewBindings.findChildViewById(rootView, id);
            if (t == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_u;
            View u = ViewBindings.findChildViewById(rootView, id);
            if (u == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_v;
            TextView v = ViewBindings.findChildViewById(rootView, id);
            if (v == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_w;
            TextView w = ViewBindings.findChildViewById(rootView, id);
            if (w == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_x;
            TextView x = ViewBindings.findChildViewById(rootView, id);
            if (x == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_y;
            TextView y = ViewBindings.findChildViewById(rootView, id);
            if (y == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_z;
            TextView z = ViewBindings.findChildViewById(rootView, id);
            if (z == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_A;
            View A = ViewBindings.findChildViewById(rootView, id);
            if (A == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_B;
            FrameLayout B = ViewBindings.findChildViewById(rootView, id);
            if (B == null) {
                break missingId;
            }

            id = R.id.forgot_pwd_C;
            FrameLayout C = ViewBindings.findChildViewById(rootView, id);
            if (C == null) {
                break missingId;
            }

            return new DialogForgotPasswordBinding((FrameLayout) rootView, b, c, d, e, f, g, h, i, k, l, m, o, p, q, r, s, t, u, v, w, x, y, z, A, B, C);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
