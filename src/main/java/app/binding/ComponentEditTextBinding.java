/*
 * Gathers thirteen child views of an input component rooted at a ConstraintLayout into one object,
 * among them a MotionLayout, an EditText, several ImageView and TextView instances, and two
 * LinearLayout rows. Callers inflate or bind once, then reach every part through the public
 * fields. bind checks the ids one at a time in declaration order and aborts with a
 * NullPointerException that names the first id it cannot find. Instances share no state, and each
 * is tied to the single tree it was bound from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the component_edit_text layout; every field is non-null once bind returns.
 */
public final class ComponentEditTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * vBg and vContentClick are typed as plain View, so a view of any class under their ids
     * satisfies the lookup.
     */
    public final View vBg;
    public final LinearLayout llContent;
    public final ImageView ivIcon;
    public final TextView tvIcon;
    /**
     * motionLayout and motionContent are found independently by id, and bind does not check that
     * one sits inside the other.
     */
    public final MotionLayout motionLayout;
    public final TextView tvTitle;
    public final EditText motionContent;
    public final ImageView ivPwdToggle;
    public final TextView tvPhoneOtpBtn;
    public final View vContentClick;
    public final LinearLayout llError;
    public final ImageView ivStatusIcon;
    public final TextView tvErrorTip;

    /**
     * The constructor stores all fourteen references as given, with no checks; bind is where their
     * presence is verified.
     */
    public ComponentEditTextBinding(
            ConstraintLayout rootView,
            View vBg,
            LinearLayout llContent,
            ImageView ivIcon,
            TextView tvIcon,
            MotionLayout motionLayout,
            TextView tvTitle,
            EditText motionContent,
            ImageView ivPwdToggle,
            TextView tvPhoneOtpBtn,
            View vContentClick,
            LinearLayout llError,
            ImageView ivStatusIcon,
            TextView tvErrorTip) {
        this.rootView = rootView;
        this.vBg = vBg;
        this.llContent = llContent;
        this.ivIcon = ivIcon;
        this.tvIcon = tvIcon;
        this.motionLayout = motionLayout;
        this.tvTitle = tvTitle;
        this.motionContent = motionContent;
        this.ivPwdToggle = ivPwdToggle;
        this.tvPhoneOtpBtn = tvPhoneOtpBtn;
        this.vContentClick = vContentClick;
        this.llError = llError;
        this.ivStatusIcon = ivStatusIcon;
        this.tvErrorTip = tvErrorTip;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This passes a null parent, so the root gets no layout params from a container until
     * something adds it.
     */
    @NonNull
    public static ComponentEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated detached and the root added afterwards, so parent serves only
     * for layout params unless attachToParent is true. True with a null parent throws
     * NullPointerException at addView.
     */
    @NonNull
    public static ComponentEditTextBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.component_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The method makes thirteen lookups, and any null breaks out of the labeled block. For
     * example, if tvPhoneOtpBtn is absent, the ninth lookup fails and the message names it, even
     * if later ids such as llError are missing too. A view found under a right id but with a wrong
     * class throws ClassCastException at its assignment.
     */
    @NonNull
    public static ComponentEditTextBinding bind(@NonNull View rootView) {
        // This is set before every lookup so that it still holds the failing id after a break.
        int id;
        missingId: {
            id = R.id.vBg;
            View vBg = ViewBindings.findChildViewById(rootView, id);
            if (vBg == null) {
                break missingId;
            }

            id = R.id.llContent;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvIcon;
            TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvIcon == null) {
                break missingId;
            }

            id = R.id.motionLayout;
            MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
            if (motionLayout == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.motionContent;
            EditText motionContent = ViewBindings.findChildViewById(rootView, id);
            if (motionContent == null) {
                break missingId;
            }

            id = R.id.ivPwdToggle;
            ImageView ivPwdToggle = ViewBindings.findChildViewById(rootView, id);
            if (ivPwdToggle == null) {
                break missingId;
            }

            id = R.id.tvPhoneOtpBtn;
            TextView tvPhoneOtpBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneOtpBtn == null) {
                break missingId;
            }

            id = R.id.vContentClick;
            View vContentClick = ViewBindings.findChildViewById(rootView, id);
            if (vContentClick == null) {
                break missingId;
            }

            id = R.id.llError;
            LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
            if (llError == null) {
                break missingId;
            }

            id = R.id.ivStatusIcon;
            ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivStatusIcon == null) {
                break missingId;
            }

            id = R.id.tvErrorTip;
            TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTip == null) {
                break missingId;
            }

            // The cast runs only after every child was found, and it throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new ComponentEditTextBinding((ConstraintLayout) rootView, vBg, llContent, ivIcon, tvIcon, motionLayout, tvTitle, motionContent, ivPwdToggle, tvPhoneOtpBtn, vContentClick, llError, ivStatusIcon, tvErrorTip);
        }
        // getResourceName turns the leftover id into its package:id/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
