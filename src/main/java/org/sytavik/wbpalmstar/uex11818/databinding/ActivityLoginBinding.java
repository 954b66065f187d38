/*
 * Wraps the activity_login layout: inflate builds the tree from that resource and hands its root
 * to bind, which fetches 38 required descendants by id, one after another, and passes them with
 * the root to the constructor. The constructor only stores them in public final fields, which
 * callers read directly, reaching the root through getRoot. The root must be a ConstraintLayout.
 * The order of the lookups in bind decides which id is reported when several are missing, since
 * bind throws at the first absent one and returns nothing partial.
 */
package org.sytavik.wbpalmstar.uex11818.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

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

/** Binding for the activity_login layout: the views its users read. */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Set once in the constructor like every other field, and never reassigned.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout toolBar;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final ImageView btnHelp;
    public final NestedScrollView scrollView;
    public final ImageView ivTopBg;
    public final ImageView ivLogo;
    public final XBanner xBanner;
    public final LinearLayout layoutAccountLogin;
    public final CustomRegisterEditText editId;
    public final CustomRegisterEditText editPw;
    public final LinearLayout layoutValidCode;
    public final CustomRegisterEditText editVerificationCode;
    public final ImageView ivVerificationCode;
    public final ProgressBar pbVerificationCode;
    public final TextView tvRefreshCode;
    public final LinearLayout llVerifyCodeErrorMessageLayout;
    public final TextView tvVerifyCodeErrorMessage;
    public final LinearLayout layoutPhoneLogin;
    public final CustomRegisterEditText editVerifyPhone;
    public final CustomRegisterEditText editVerifyPhoneOtp;
    public final CheckBox cbRememberPassword;
    public final LinearLayout btnForgotPassword;
    public final TextView tvForgotPassword;
    public final TextView btnLogin;
    public final TextView tvSwitchLoginMode;
    public final TextView btnRegisterNow;
    public final TextView btnGuestLogin;
    public final TextView btnOnlineService;
    public final ConstraintLayout clThirdLoginLayout;
    public final View vGoogleBg;
    public final ImageView ivGoogle;
    public final TextView tvGoogle;
    /**
     * groupGoogle and groupFb are ConstraintLayout Group helpers: changing a Group's visibility
     * changes the views it references, so each block can be shown or hidden through one field.
     */
    public final Group groupGoogle;
    public final View vFbBg;
    public final ImageView ivFb;
    public final TextView tvFb;
    public final Group groupFb;

    /**
     * Takes the views bind found, in the same order as the fields; it checks nothing, so views
     * passed here directly are stored as given, null included.
     */
    public ActivityLoginBinding(ConstraintLayout rootView, ConstraintLayout toolBar, ImageView ivBack, TextView tvTitle, ImageView btnHelp, NestedScrollView scrollView, ImageView ivTopBg, ImageView ivLogo, XBanner xBanner, LinearLayout layoutAccountLogin, CustomRegisterEditText editId, CustomRegisterEditText editPw, LinearLayout layoutValidCode, CustomRegisterEditText editVerificationCode, ImageView ivVerificationCode, ProgressBar pbVerificationCode, TextView tvRefreshCode, LinearLayout llVerifyCodeErrorMessageLayout, TextView tvVerifyCodeErrorMessage, LinearLayout layoutPhoneLogin, CustomRegisterEditText editVerifyPhone, CustomRegisterEditText editVerifyPhoneOtp, CheckBox cbRememberPassword, LinearLayout btnForgotPassword, TextView tvForgotPassword, TextView btnLogin, TextView tvSwitchLoginMode, TextView btnRegisterNow, TextView btnGuestLogin, TextView btnOnlineService, ConstraintLayout clThirdLoginLayout, View vGoogleBg, ImageView ivGoogle, TextView tvGoogle, Group groupGoogle, View vFbBg, ImageView ivFb, TextView tvFb, Group groupFb) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.btnHelp = btnHelp;
        this.scrollView = scrollView;
        this.ivTopBg = ivTopBg;
        this.ivLogo = ivLogo;
        this.xBanner = xBanner;
        this.layoutAccountLogin = layoutAccountLogin;
        this.editId = editId;
        this.editPw = editPw;
        this.layoutValidCode = layoutValidCode;
        this.editVerificationCode = editVerificationCode;
        this.ivVerificationCode = ivVerificationCode;
        this.pbVerificationCode = pbVerificationCode;
        this.tvRefreshCode = tvRefreshCode;
        this.llVerifyCodeErrorMessageLayout = llVerifyCodeErrorMessageLayout;
        this.tvVerifyCodeErrorMessage = tvVerifyCodeErrorMessage;
        this.layoutPhoneLogin = layoutPhoneLogin;
        this.editVerifyPhone = editVerifyPhone;
        this.editVerifyPhoneOtp = editVerifyPhoneOtp;
        this.cbRememberPassword = cbRememberPassword;
        this.btnForgotPassword = btnForgotPassword;
        this.tvForgotPassword = tvForgotPassword;
        this.btnLogin = btnLogin;
        this.tvSwitchLoginMode = tvSwitchLoginMode;
        this.btnRegisterNow = btnRegisterNow;
        this.btnGuestLogin = btnGuestLogin;
        this.btnOnlineService = btnOnlineService;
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

    @Override
    public ConstraintLayout getRoot() {
        // Returns the object stored at construction, typed as ConstraintLayout rather than plain
        // View.
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never handed to the inflater; the parent, when present, only shapes
        // the root's layout params, and the addView below attaches it. With attachToParent true
        // and parent null, that addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind is public, so a tree inflated elsewhere can be wrapped too, provided its root is a
        // ConstraintLayout with every id below.
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so it is still readable after the break, when the
        // error is built.
        int id;
        // On each step id is set before the lookup; a null result breaks out of this block and
        // skips all later lookups and the return. Example: if editId is found but editPw is
        // missing, the break leaves id equal to R.id.editPw, and the error names editPw even if
        // later views such as btnLogin are missing too.
        missingId: {
            id = R.id.toolBar;
            // The lookup walks the root's descendants, and the result is cast to the declared type
            // at this assignment, so an id on a view of a different class throws
            // ClassCastException instead of taking the null branch.
            ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            // The toolbar pieces are searched from the root, not from toolBar, so they only need
            // to be somewhere under the root.
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.btnHelp;
            ImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnHelp == null) {
                break missingId;
            }

            id = R.id.scrollView;
            // Only the presence and class of the NestedScrollView are checked here, not what it
            // contains.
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
            // XBanner comes from an outside library; bind only requires that a view of that class
            // carry this id.
            XBanner xBanner = ViewBindings.findChildViewById(rootView, id);
            if (xBanner == null) {
                break missingId;
            }

            id = R.id.layoutAccountLogin;
            LinearLayout layoutAccountLogin = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccountLogin == null) {
                break missingId;
            }

            id = R.id.editId;
            // Fetched as CustomRegisterEditText; editPw, editVerificationCode, editVerifyPhone and
            // editVerifyPhoneOtp need that same type.
            CustomRegisterEditText editId = ViewBindings.findChildViewById(rootView, id);
            if (editId == null) {
                break missingId;
            }

            id = R.id.editPw;
            CustomRegisterEditText editPw = ViewBindings.findChildViewById(rootView, id);
            if (editPw == null) {
                break missingId;
            }

            id = R.id.layoutValidCode;
            LinearLayout layoutValidCode = ViewBindings.findChildViewById(rootView, id);
            if (layoutValidCode == null) {
                break missingId;
            }

            id = R.id.editVerificationCode;
            CustomRegisterEditText editVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (editVerificationCode == null) {
                break missingId;
            }

            id = R.id.ivVerificationCode;
            ImageView ivVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (ivVerificationCode == null) {
                break missingId;
            }

            id = R.id.pbVerificationCode;
            // Visibility plays no part in the lookup: a GONE view is still found, and only a view
            // missing from the tree fails.
            ProgressBar pbVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (pbVerificationCode == null) {
                break missingId;
            }

            id = R.id.tvRefreshCode;
            TextView tvRefreshCode = ViewBindings.findChildViewById(rootView, id);
            if (tvRefreshCode == null) {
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

            // layoutAccountLogin and layoutPhoneLogin are both required, so both blocks must be in
            // the tree together.
            id = R.id.layoutPhoneLogin;
            LinearLayout layoutPhoneLogin = ViewBindings.findChildViewById(rootView, id);
            if (layoutPhoneLogin == null) {
                break missingId;
            }

            id = R.id.editVerifyPhone;
            CustomRegisterEditText editVerifyPhone = ViewBindings.findChildViewById(rootView, id);
            if (editVerifyPhone == null) {
                break missingId;
            }

            id = R.id.editVerifyPhoneOtp;
            CustomRegisterEditText editVerifyPhoneOtp = ViewBindings.findChildViewById(rootView, id);
            if (editVerifyPhoneOtp == null) {
                break missingId;
            }

            id = R.id.cbRememberPassword;
            // The CheckBox is matched by class like the others, so a plain TextView under this id
            // would fail the cast.
            CheckBox cbRememberPassword = ViewBindings.findChildViewById(rootView, id);
            if (cbRememberPassword == null) {
                break missingId;
            }

            id = R.id.btnForgotPassword;
            // btnForgotPassword is typed as LinearLayout, not as a button class, so its id must
            // sit on a LinearLayout.
            LinearLayout btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (btnForgotPassword == null) {
                break missingId;
            }

            id = R.id.tvForgotPassword;
            TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvForgotPassword == null) {
                break missingId;
            }

            id = R.id.btnLogin;
            // btnLogin, btnRegisterNow, btnGuestLogin and btnOnlineService are typed as TextView,
            // so each id must sit on a TextView or a subclass of it.
            TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.tvSwitchLoginMode;
            TextView tvSwitchLoginMode = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchLoginMode == null) {
                break missingId;
            }

            id = R.id.btnRegisterNow;
            TextView btnRegisterNow = ViewBindings.findChildViewById(rootView, id);
            if (btnRegisterNow == null) {
                break missingId;
            }

            id = R.id.btnGuestLogin;
            TextView btnGuestLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnGuestLogin == null) {
                break missingId;
            }

            id = R.id.btnOnlineService;
            TextView btnOnlineService = ViewBindings.findChildViewById(rootView, id);
            if (btnOnlineService == null) {
                break missingId;
            }

            id = R.id.clThirdLoginLayout;
            ConstraintLayout clThirdLoginLayout = ViewBindings.findChildViewById(rootView, id);
            if (clThirdLoginLayout == null) {
                break missingId;
            }

            id = R.id.vGoogleBg;
            // vGoogleBg and vFbBg are typed as plain View, so any view class passes for these two
            // ids.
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
            // The lookup finds a Group like any other child, so it must also be a descendant of
            // the root.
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
            Group groupFb = ViewBindings.findChildViewById(rootView, id);
            if (groupFb == null) {
                break missingId;
            }

            // Reached only after all 38 lookups return non-null. The argument order must match the
            // constructor's parameters: several neighbours share a type, such as editId and
            // editPw, so a swap would compile but store views under the wrong fields.
            return new ActivityLoginBinding((ConstraintLayout) rootView, toolBar, ivBack, tvTitle, btnHelp, scrollView, ivTopBg, ivLogo, xBanner, layoutAccountLogin, editId, editPw, layoutValidCode, editVerificationCode, ivVerificationCode, pbVerificationCode, tvRefreshCode, llVerifyCodeErrorMessageLayout, tvVerifyCodeErrorMessage, layoutPhoneLogin, editVerifyPhone, editVerifyPhoneOtp, cbRememberPassword, btnForgotPassword, tvForgotPassword, btnLogin, tvSwitchLoginMode, btnRegisterNow, btnGuestLogin, btnOnlineService, clThirdLoginLayout, vGoogleBg, ivGoogle, tvGoogle, groupGoogle, vFbBg, ivFb, tvFb, groupFb);
        }
        // getResourceName converts the integer id into its package:type/entry name, and it throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException, not a dedicated type, so callers that
        // catch it must catch that class.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
