/*
 * Inflates the activity_register_agent layout and binds thirty-five required child views into
 * public final fields. inflate always hands the new root to bind. bind looks the views up one by
 * one under ids of the form register_agent_ followed by a letter, not under ids matching the field
 * names. Each id is recorded before its lookup, and the first view not found ends binding with an
 * exception naming that id. Only when every lookup succeeds does bind call the constructor, whose
 * thirty-six parameters must follow the field order.
 */
package org.sytavik.wbpalmstar.uex11818.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.CustomRegisterEditText;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.spinner.RegisterSpinnerLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_register_agent layout: the views its users read. */
public final class ActivityRegisterAgentBinding implements ViewBinding {
    /**
     * The root object itself, also returned by getRoot; bind fills it by casting the inflated root
     * to LinearLayout, so the layout root has to be a LinearLayout.
     */
    public final LinearLayout rootView;
    public final ImageView ivBack;
    /**
     * Typed TextView, so bind accepts a TextView or any subclass of it under register_agent_c.
     */
    public final TextView btnRegister;
    /**
     * The nine fields from here to etZalo share the CustomRegisterEditText type, so the compiler
     * cannot catch two of them being passed to the constructor in swapped places.
     */
    public final CustomRegisterEditText etAccount;
    public final CustomRegisterEditText etPassword;
    public final CustomRegisterEditText etConfirmPassword;
    public final CustomRegisterEditText etRealName;
    public final CustomRegisterEditText etEmail;
    public final CustomRegisterEditText etPhone;
    public final CustomRegisterEditText etSecurityCode;
    public final CustomRegisterEditText etVerifyCode;
    public final CustomRegisterEditText etZalo;
    /**
     * Four plain EditTexts bound separately under register_agent_n, _o, _p and _q, in that order.
     * Each is required on its own, so a layout lacking any one of them fails binding.
     */
    public final EditText etFundPwd1;
    public final EditText etFundPwd2;
    public final EditText etFundPwd3;
    public final EditText etFundPwd4;
    public final ImageView ivAgree;
    public final ImageView ivLogo;
    public final ImageView ivVerifyCode;
    public final LinearLayout llAgree;
    public final LinearLayout llSecurityCode;
    public final LinearLayout llVerifyCode;
    public final LinearLayout llFundPwd;
    public final LinearLayout llError;
    public final TextView tvFundPwdTip;
    /**
     * Required whatever its visibility: findChildViewById finds hidden views too, so only its
     * absence from the layout fails binding.
     */
    public final ProgressBar pbVerifyCode;
    public final ImageView ivRefreshCode;
    /**
     * Looked up as a descendant: the root is a LinearLayout, and the ScrollView sits somewhere
     * below it.
     */
    public final ScrollView scrollView;
    /**
     * Both spinners share the RegisterSpinnerLayout type and are bound under register_agent_H and
     * register_agent_I respectively.
     */
    public final RegisterSpinnerLayout spinnerNegProfit;
    public final RegisterSpinnerLayout spinnerValidBet;
    /**
     * Declared as plain View, so any view class under register_agent_J satisfies the lookup.
     */
    public final View vLine;
    public final LinearLayout llContent;
    public final TextView tvTerms;
    public final TextView tvResendSms;
    public final TextView tvSmsCountdown;
    public final TextView tvError;

    /**
     * Takes thirty-six views positionally and stores them unchecked; only bind guarantees they are
     * non-null and that each sits in the field its id belongs to.
     */
    public ActivityRegisterAgentBinding(LinearLayout rootView, ImageView ivBack, TextView btnRegister, CustomRegisterEditText etAccount, CustomRegisterEditText etPassword, CustomRegisterEditText etConfirmPassword, CustomRegisterEditText etRealName, CustomRegisterEditText etEmail, CustomRegisterEditText etPhone, CustomRegisterEditText etSecurityCode, CustomRegisterEditText etVerifyCode, CustomRegisterEditText etZalo, EditText etFundPwd1, EditText etFundPwd2, EditText etFundPwd3, EditText etFundPwd4, ImageView ivAgree, ImageView ivLogo, ImageView ivVerifyCode, LinearLayout llAgree, LinearLayout llSecurityCode, LinearLayout llVerifyCode, LinearLayout llFundPwd, LinearLayout llError, TextView tvFundPwdTip, ProgressBar pbVerifyCode, ImageView ivRefreshCode, ScrollView scrollView, RegisterSpinnerLayout spinnerNegProfit, RegisterSpinnerLayout spinnerValidBet, View vLine, LinearLayout llContent, TextView tvTerms, TextView tvResendSms, TextView tvSmsCountdown, TextView tvError) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.btnRegister = btnRegister;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.etConfirmPassword = etConfirmPassword;
        this.etRealName = etRealName;
        this.etEmail = etEmail;
        this.etPhone = etPhone;
        this.etSecurityCode = etSecurityCode;
        this.etVerifyCode = etVerifyCode;
        this.etZalo = etZalo;
        this.etFundPwd1 = etFundPwd1;
        this.etFundPwd2 = etFundPwd2;
        this.etFundPwd3 = etFundPwd3;
        this.etFundPwd4 = etFundPwd4;
        this.ivAgree = ivAgree;
        this.ivLogo = ivLogo;
        this.ivVerifyCode = ivVerifyCode;
        this.llAgree = llAgree;
        this.llSecurityCode = llSecurityCode;
        this.llVerifyCode = llVerifyCode;
        this.llFundPwd = llFundPwd;
        this.llError = llError;
        this.tvFundPwdTip = tvFundPwdTip;
        this.pbVerifyCode = pbVerifyCode;
        this.ivRefreshCode = ivRefreshCode;
        this.scrollView = scrollView;
        this.spinnerNegProfit = spinnerNegProfit;
        this.spinnerValidBet = spinnerValidBet;
        this.vLine = vLine;
        this.llContent = llContent;
        this.tvTerms = tvTerms;
        this.tvResendSms = tvResendSms;
        this.tvSmsCountdown = tvSmsCountdown;
        this.tvError = tvError;
    }

    /**
     * Returns the same object as the public rootView field, typed as LinearLayout rather than
     * View.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent: the root gets no container layout parameters and is returned unattached.
     */
    @NonNull
    public static ActivityRegisterAgentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterAgentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the new root itself rather than
        // parent, so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.activity_register_agent, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view that is itself a LinearLayout and whose descendants carry all thirty-five
     * ids.
     */
    @NonNull
    public static ActivityRegisterAgentBinding bind(@NonNull View rootView) {
        // Set before every lookup, so at a break it holds the id of the view that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block past the return and skips all
        // lookups after it; only the first missing view in this order is reported.
        missingId: {
            // The ids are lettered and do not repeat the field names: ivBack comes from
            // register_agent_b. An error naming a register_agent_ id is traced to its field
            // through this method.
            id = R.id.register_agent_b;
            // findChildViewById returns null, not an exception, when no descendant has the id; the
            // result is cast to the local's declared type.
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.register_agent_c;
            TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.register_agent_e;
            CustomRegisterEditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) {
                break missingId;
            }

            id = R.id.register_agent_f;
            CustomRegisterEditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.register_agent_g;
            CustomRegisterEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = R.id.register_agent_h;
            CustomRegisterEditText etRealName = ViewBindings.findChildViewById(rootView, id);
            if (etRealName == null) {
                break missingId;
            }

            id = R.id.register_agent_i;
            CustomRegisterEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.register_agent_j;
            CustomRegisterEditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.register_agent_k;
            CustomRegisterEditText etSecurityCode = ViewBindings.findChildViewById(rootView, id);
            if (etSecurityCode == null) {
                break missingId;
            }

            id = R.id.register_agent_l;
            CustomRegisterEditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (etVerifyCode == null) {
                break missingId;
            }

            id = R.id.register_agent_m;
            CustomRegisterEditText etZalo = ViewBindings.findChildViewById(rootView, id);
            if (etZalo == null) {
                break missingId;
            }

            // The four fund-password fields are looked up in sequence. If, say, the third one is
            // missing, it is reported by its own id, register_agent_p, after the first two were
            // found.
            id = R.id.register_agent_n;
            EditText etFundPwd1 = ViewBindings.findChildViewById(rootView, id);
            if (etFundPwd1 == null) {
                break missingId;
            }

            id = R.id.register_agent_o;
            EditText etFundPwd2 = ViewBindings.findChildViewById(rootView, id);
            if (etFundPwd2 == null) {
                break missingId;
            }

            id = R.id.register_agent_p;
            EditText etFundPwd3 = ViewBindings.findChildViewById(rootView, id);
            if (etFundPwd3 == null) {
                break missingId;
            }

            id = R.id.register_agent_q;
            EditText etFundPwd4 = ViewBindings.findChildViewById(rootView, id);
            if (etFundPwd4 == null) {
                break missingId;
            }

            id = R.id.register_agent_r;
            ImageView ivAgree = ViewBindings.findChildViewById(rootView, id);
            if (ivAgree == null) {
                break missingId;
            }

            id = R.id.register_agent_t;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.register_agent_v;
            ImageView ivVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (ivVerifyCode == null) {
                break missingId;
            }

            id = R.id.register_agent_w;
            LinearLayout llAgree = ViewBindings.findChildViewById(rootView, id);
            if (llAgree == null) {
                break missingId;
            }

            id = R.id.register_agent_y;
            LinearLayout llSecurityCode = ViewBindings.findChildViewById(rootView, id);
            if (llSecurityCode == null) {
                break missingId;
            }

            id = R.id.register_agent_z;
            LinearLayout llVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (llVerifyCode == null) {
                break missingId;
            }

            id = R.id.register_agent_A;
            LinearLayout llFundPwd = ViewBindings.findChildViewById(rootView, id);
            if (llFundPwd == null) {
                break missingId;
            }

            id = R.id.register_agent_B;
            LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
            if (llError == null) {
                break missingId;
            }

            id = R.id.register_agent_C;
            TextView tvFundPwdTip = ViewBindings.findChildViewById(rootView, id);
            if (tvFundPwdTip == null) {
                break missingId;
            }

            // pbVerifyCode must be a ProgressBar: a view of another class under register_agent_D
            // fails with ClassCastException rather than the missing-view exception.
            id = R.id.register_agent_D;
            ProgressBar pbVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (pbVerifyCode == null) {
                break missingId;
            }

            id = R.id.register_agent_E;
            ImageView ivRefreshCode = ViewBindings.findChildViewById(rootView, id);
            if (ivRefreshCode == null) {
                break missingId;
            }

            // scrollView comes from a descendant under register_agent_G; the root passed to the
            // constructor is still the LinearLayout, not this ScrollView.
            id = R.id.register_agent_G;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.register_agent_H;
            RegisterSpinnerLayout spinnerNegProfit = ViewBindings.findChildViewById(rootView, id);
            if (spinnerNegProfit == null) {
                break missingId;
            }

            id = R.id.register_agent_I;
            RegisterSpinnerLayout spinnerValidBet = ViewBindings.findChildViewById(rootView, id);
            if (spinnerValidBet == null) {
                break missingId;
            }

            id = R.id.register_agent_J;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.register_agent_K;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.register_agent_L;
            TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
            if (tvTerms == null) {
                break missingId;
            }

            id = R.id.register_agent_N;
            TextView tvResendSms = ViewBindings.findChildViewById(rootView, id);
            if (tvResendSms == null) {
                break missingId;
            }

            id = R.id.register_agent_P;
            TextView tvSmsCountdown = ViewBindings.findChildViewById(rootView, id);
            if (tvSmsCountdown == null) {
                break missingId;
            }

            // tvError is the last lookup, so reaching the return below means all thirty-five views
            // were found.
            id = R.id.register_agent_Q;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            // Arguments follow the field order one for one. The root is cast here, after all
            // lookups, so a root that is not a LinearLayout fails only once every child was found.
            return new ActivityRegisterAgentBinding((LinearLayout) rootView, ivBack, btnRegister, etAccount, etPassword, etConfirmPassword, etRealName, etEmail, etPhone, etSecurityCode, etVerifyCode, etZalo, etFundPwd1, etFundPwd2, etFundPwd3, etFundPwd4, ivAgree, ivLogo, ivVerifyCode, llAgree, llSecurityCode, llVerifyCode, llFundPwd, llError, tvFundPwdTip, pbVerifyCode, ivRefreshCode, scrollView, spinnerNegProfit, spinnerValidBet, vLine, llContent, tvTerms, tvResendSms, tvSmsCountdown, tvError);
        }
        // The id left by the failed step becomes its resource name. For example, a missing tvTerms
        // is reported under the full name of register_agent_L, not as tvTerms.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
