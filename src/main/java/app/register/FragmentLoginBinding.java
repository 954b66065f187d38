/*
 * Binds the fragment_login layout to typed view fields. inflate builds the layout and hands its
 * root to bind, which looks up each of the twenty-one required children by id in a fixed order.
 * The binding is built only when every one is found, and the root itself must be a
 * NestedScrollView, which becomes getRoot's value. The first absent id stops the lookup and throws
 * with that id's resource name, so removing or renaming one of these ids in the layout fails at
 * bind time, not later at use.
 */
package app.register;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.stx.xhb.androidx.XBanner;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomEditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_login layout: the views its users read. */
public final class FragmentLoginBinding implements ViewBinding {
    /**
     * The layout's root, cast from the View that bind receives; every other field is a descendant
     * of it.
     */
    public final NestedScrollView rootView;
    public final ConstraintLayout cl;
    public final CardView cvBanner;
    public final XBanner banner;
    public final Space space;
    /**
     * Both llLoginLayout and llFastLoginLayout are held at once; the binding itself makes no
     * choice of which one is visible.
     */
    public final LinearLayout llLoginLayout;
    public final CustomEditText editId;
    public final CustomEditText editPw;
    public final ConstraintLayout blockVerification;
    public final CustomEditText editVerificationCode;
    /**
     * Typed as a plain View, so the layout may put any View subclass under this id.
     */
    public final View vVerificationCodeBg;
    public final ImageView ivVerificationCode;
    public final ProgressBar pbVerificationCode;
    public final ImageView ivRefreshVerificationCode;
    public final LinearLayout llVerifyCodeError;
    public final ImageView ivVerifyCodeError;
    public final TextView tvVerifyCodeError;
    public final LinearLayout llFastLoginLayout;
    public final CustomEditText editVerifyPhone;
    public final CustomEditText editVerifyPhoneOtp;
    public final CheckBox cbRememberPw;
    public final TextView tvSwitchLoginMode;

    /**
     * Stores the views as given and checks nothing, so only bind guarantees that none of them is
     * null.
     */
    public FragmentLoginBinding(NestedScrollView rootView, ConstraintLayout cl, CardView cvBanner, XBanner banner, Space space, LinearLayout llLoginLayout, CustomEditText editId, CustomEditText editPw, ConstraintLayout blockVerification, CustomEditText editVerificationCode, View vVerificationCodeBg, ImageView ivVerificationCode, ProgressBar pbVerificationCode, ImageView ivRefreshVerificationCode, LinearLayout llVerifyCodeError, ImageView ivVerifyCodeError, TextView tvVerifyCodeError, LinearLayout llFastLoginLayout, CustomEditText editVerifyPhone, CustomEditText editVerifyPhoneOtp, CheckBox cbRememberPw, TextView tvSwitchLoginMode) {
        this.rootView = rootView;
        this.cl = cl;
        this.cvBanner = cvBanner;
        this.banner = banner;
        this.space = space;
        this.llLoginLayout = llLoginLayout;
        this.editId = editId;
        this.editPw = editPw;
        this.blockVerification = blockVerification;
        this.editVerificationCode = editVerificationCode;
        this.vVerificationCodeBg = vVerificationCodeBg;
        this.ivVerificationCode = ivVerificationCode;
        this.pbVerificationCode = pbVerificationCode;
        this.ivRefreshVerificationCode = ivRefreshVerificationCode;
        this.llVerifyCodeError = llVerifyCodeError;
        this.ivVerifyCodeError = ivVerifyCodeError;
        this.tvVerifyCodeError = tvVerifyCodeError;
        this.llFastLoginLayout = llFastLoginLayout;
        this.editVerifyPhone = editVerifyPhone;
        this.editVerifyPhoneOtp = editVerifyPhoneOtp;
        this.cbRememberPw = cbRememberPw;
        this.tvSwitchLoginMode = tvSwitchLoginMode;
    }

    /**
     * Returns the very NestedScrollView bind received, typed so that callers need no cast.
     */
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater does not apply the root's layout_ attributes, since
        // there is no container to build layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, because with true LayoutInflater would return
        // the parent instead of the layout's root, and bind needs the root.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        // Passing true with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree that carries all the ids below, not only one made by inflate.
     */
    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed.
        int id;
        // Each lookup breaks out of this block on a miss, and only a full set reaches the return
        // inside it. Code after the block therefore always runs for a missing view.
        missingId: {
            id = R.id.cl;
            // ViewBindings.findChildViewById searches the descendants of rootView, never rootView
            // itself, and returns null when no view has the id.
            ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
            if (cl == null) {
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

            id = R.id.llLoginLayout;
            LinearLayout llLoginLayout = ViewBindings.findChildViewById(rootView, id);
            if (llLoginLayout == null) {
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

            id = R.id.blockVerification;
            ConstraintLayout blockVerification = ViewBindings.findChildViewById(rootView, id);
            if (blockVerification == null) {
                break missingId;
            }

            id = R.id.editVerificationCode;
            CustomEditText editVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (editVerificationCode == null) {
                break missingId;
            }

            id = R.id.vVerificationCodeBg;
            View vVerificationCodeBg = ViewBindings.findChildViewById(rootView, id);
            if (vVerificationCodeBg == null) {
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

            id = R.id.ivVerifyCodeError;
            ImageView ivVerifyCodeError = ViewBindings.findChildViewById(rootView, id);
            if (ivVerifyCodeError == null) {
                break missingId;
            }

            id = R.id.tvVerifyCodeError;
            TextView tvVerifyCodeError = ViewBindings.findChildViewById(rootView, id);
            if (tvVerifyCodeError == null) {
                break missingId;
            }

            id = R.id.llFastLoginLayout;
            LinearLayout llFastLoginLayout = ViewBindings.findChildViewById(rootView, id);
            if (llFastLoginLayout == null) {
                break missingId;
            }

            id = R.id.editVerifyPhone;
            CustomEditText editVerifyPhone = ViewBindings.findChildViewById(rootView, id);
            if (editVerifyPhone == null) {
                break missingId;
            }

            id = R.id.editVerifyPhoneOtp;
            CustomEditText editVerifyPhoneOtp = ViewBindings.findChildViewById(rootView, id);
            if (editVerifyPhoneOtp == null) {
                break missingId;
            }

            id = R.id.cbRememberPw;
            CheckBox cbRememberPw = ViewBindings.findChildViewById(rootView, id);
            if (cbRememberPw == null) {
                break missingId;
            }

            id = R.id.tvSwitchLoginMode;
            TextView tvSwitchLoginMode = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchLoginMode == null) {
                break missingId;
            }

            // The cast throws ClassCastException when bind is given a root that is not a
            // NestedScrollView, even if all the ids were found.
            return new FragmentLoginBinding((NestedScrollView) rootView, cl, cvBanner, banner, space, llLoginLayout, editId, editPw, blockVerification, editVerificationCode, vVerificationCodeBg, ivVerificationCode, pbVerificationCode, ivRefreshVerificationCode, llVerifyCodeError, ivVerifyCodeError, tvVerifyCodeError, llFastLoginLayout, editVerifyPhone, editVerifyPhoneOtp, cbRememberPw, tvSwitchLoginMode);
        }
        // For example, if only editPw is absent, the lookups stop right after editId. This then
        // gives R.id.editPw's full resource name, in the package:id/editPw form.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is reported, even when several views are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
