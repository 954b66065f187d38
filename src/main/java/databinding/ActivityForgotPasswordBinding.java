/*
 * Gives the forgot-password screen typed references to its views. inflate builds the tree from
 * activity_forgot_password, then bind resolves thirteen child views by id, from backButton through
 * tvContentToService. It passes them with the root to the constructor. verifyPhoneLayout and
 * resetPasswordLayout are both required in the same pass, so the layout must contain both
 * containers at once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.CustomRegisterEditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_forgot_password layout: the views its users read. */
public final class ActivityForgotPasswordBinding implements ViewBinding {
    /**
     * Root of the tree, typed LinearLayout because bind casts the view it is given to that class;
     * getRoot returns this same object.
     */
    public final LinearLayout rootView;
    public final ImageView backButton;
    public final TextView titleText;
    public final LinearLayout formContainer;
    public final LinearLayout verifyPhoneLayout;
    /**
     * The custom edit-text type comes from this field. The generic lookup in bind is checked
     * against it at assignment, so a plain EditText with this id would throw ClassCastException
     * there.
     */
    public final CustomRegisterEditText editPhone;
    public final CustomRegisterEditText editPhoneOtp;
    public final TextView btnNext;
    public final LinearLayout resetPasswordLayout;
    public final CustomRegisterEditText editPw;
    public final CustomRegisterEditText editPwCheck;
    public final TextView btnResetPassword;
    public final TextView reserPasswordInfo;
    public final TextView tvContentToService;

    /**
     * Public and unchecked: views passed in are stored as they are, so only bind guarantees that
     * none is null.
     */
    public ActivityForgotPasswordBinding(LinearLayout rootView, ImageView backButton, TextView titleText, LinearLayout formContainer, LinearLayout verifyPhoneLayout, CustomRegisterEditText editPhone, CustomRegisterEditText editPhoneOtp, TextView btnNext, LinearLayout resetPasswordLayout, CustomRegisterEditText editPw, CustomRegisterEditText editPwCheck, TextView btnResetPassword, TextView reserPasswordInfo, TextView tvContentToService) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.formContainer = formContainer;
        this.verifyPhoneLayout = verifyPhoneLayout;
        this.editPhone = editPhone;
        this.editPhoneOtp = editPhoneOtp;
        this.btnNext = btnNext;
        this.resetPasswordLayout = resetPasswordLayout;
        this.editPw = editPw;
        this.editPwCheck = editPwCheck;
        this.btnResetPassword = btnResetPassword;
        this.reserPasswordInfo = reserPasswordInfo;
        this.tvContentToService = tvContentToService;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach, which leaves the caller to place
        // getRoot in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout root that bind expects.
        // Attaching, when asked, is done by addView, which throws if parent is null.
        View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block acts as a single exit: any failed lookup breaks out to the error code
        // after it, and only a full pass reaches the return inside.
        missingId: {
            // id is set before every lookup so that, after a break, it still names the view that
            // was not found.
            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.formContainer;
            LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
            if (formContainer == null) {
                break missingId;
            }

            id = R.id.verifyPhoneLayout;
            LinearLayout verifyPhoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (verifyPhoneLayout == null) {
                break missingId;
            }

            id = R.id.editPhone;
            // The lookup returns whatever view carries this id below the root, or null; the root
            // itself is never matched.
            CustomRegisterEditText editPhone = ViewBindings.findChildViewById(rootView, id);
            if (editPhone == null) {
                break missingId;
            }

            id = R.id.editPhoneOtp;
            CustomRegisterEditText editPhoneOtp = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneOtp == null) {
                break missingId;
            }

            id = R.id.btnNext;
            TextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.resetPasswordLayout;
            LinearLayout resetPasswordLayout = ViewBindings.findChildViewById(rootView, id);
            if (resetPasswordLayout == null) {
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

            id = R.id.btnResetPassword;
            TextView btnResetPassword = ViewBindings.findChildViewById(rootView, id);
            if (btnResetPassword == null) {
                break missingId;
            }

            id = R.id.reserPasswordInfo;
            TextView reserPasswordInfo = ViewBindings.findChildViewById(rootView, id);
            if (reserPasswordInfo == null) {
                break missingId;
            }

            id = R.id.tvContentToService;
            TextView tvContentToService = ViewBindings.findChildViewById(rootView, id);
            if (tvContentToService == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeed; the cast of rootView to LinearLayout
            // is the last check.
            return new ActivityForgotPasswordBinding((LinearLayout) rootView, backButton, titleText, formContainer, verifyPhoneLayout, editPhone, editPhoneOtp, btnNext, resetPasswordLayout, editPw, editPwCheck, btnResetPassword, reserPasswordInfo, tvContentToService);
        }
        // If editPw and editPwCheck were both absent, only editPw is reported here, because it is
        // looked up first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
