/*
 * Gives typed access to the 36 child views of the fragment_money_set_user_data layout, under a
 * FrameLayout root. inflate builds the tree and hands it to bind, which looks each view up by ID
 * in field order and stops at the first one absent, throwing a NullPointerException that names it.
 * Only when all 36 are found does bind call the constructor, which stores each view in a final
 * field for callers to read.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.FrameEditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_money_set_user_data layout (SetUserDataFragment): the views it reads. */
public final class FragmentMoneySetUserDataBinding implements ViewBinding {
    /**
     * Root of the tree, returned by getRoot; bind fills it by casting the view it was given to
     * FrameLayout.
     */
    public final FrameLayout rootView;
    public final LinearLayout layoutIntro;
    /**
     * iconRealName is declared TextView, not ImageView, so callers reach it only through TextView
     * methods.
     */
    public final TextView iconRealName;
    public final TextView btnStartSet;
    public final LinearLayout layoutForm;
    public final TextView tvTitle;
    /**
     * The name block holds a LinearLayout, a FrameEditText and two TextViews, tvNameError and
     * tvNameTip, where the later contact blocks have only one tip TextView.
     */
    public final LinearLayout lytNameSet;
    public final FrameEditText editNameSet;
    public final TextView tvNameError;
    public final TextView tvNameTip;
    public final LinearLayout lytPwSet;
    /**
     * Four separate EditText fields rather than one FrameEditText; bind finds them in order 1 to
     * 4, so a missing editPw3 is reported even when editPw1 and editPw2 were found.
     */
    public final EditText editPw1;
    public final EditText editPw2;
    public final EditText editPw3;
    public final EditText editPw4;
    public final TextView tvPwTip;
    /**
     * The phone, Qq, email and Wx blocks share one shape: a LinearLayout container, a
     * FrameEditText input and a TextView tip, found in that order.
     */
    public final LinearLayout lytPhoneNumberSet;
    public final FrameEditText editPhoneNumberSet;
    public final TextView tvPhoneTip;
    public final LinearLayout lytQqSet;
    public final FrameEditText editQqSet;
    public final TextView tvQqTip;
    public final LinearLayout lytEmailSet;
    public final FrameEditText editEmailSet;
    public final TextView tvEmailTip;
    public final LinearLayout lytWxSet;
    public final FrameEditText editWxSet;
    public final TextView tvWxTip;
    /**
     * The withdraw block sits in a ConstraintLayout rather than a LinearLayout and has its own
     * four EditTexts, distinct from editPw1 to editPw4.
     */
    public final ConstraintLayout clWithdrawPwd;
    public final ImageView ivWithdrawPwd;
    public final TextView tvWithdrawPwTitle;
    public final EditText editWithdrawPw1;
    public final EditText editWithdrawPw2;
    public final EditText editWithdrawPw3;
    public final EditText editWithdrawPw4;
    public final TextView tvWithdrawPwTip;
    /**
     * btnConfirm is declared as TextView, as is btnStartSet, so only TextView methods are
     * available on it without a cast.
     */
    public final TextView btnConfirm;

    /**
     * Stores each argument unchanged in the field of the same name; bind passes the views in field
     * order, so a new view must be added at the same position in the fields, this parameter list
     * and the call in bind.
     */
    public FragmentMoneySetUserDataBinding(FrameLayout rootView, LinearLayout layoutIntro, TextView iconRealName, TextView btnStartSet, LinearLayout layoutForm, TextView tvTitle, LinearLayout lytNameSet, FrameEditText editNameSet, TextView tvNameError, TextView tvNameTip, LinearLayout lytPwSet, EditText editPw1, EditText editPw2, EditText editPw3, EditText editPw4, TextView tvPwTip, LinearLayout lytPhoneNumberSet, FrameEditText editPhoneNumberSet, TextView tvPhoneTip, LinearLayout lytQqSet, FrameEditText editQqSet, TextView tvQqTip, LinearLayout lytEmailSet, FrameEditText editEmailSet, TextView tvEmailTip, LinearLayout lytWxSet, FrameEditText editWxSet, TextView tvWxTip, ConstraintLayout clWithdrawPwd, ImageView ivWithdrawPwd, TextView tvWithdrawPwTitle, EditText editWithdrawPw1, EditText editWithdrawPw2, EditText editWithdrawPw3, EditText editWithdrawPw4, TextView tvWithdrawPwTip, TextView btnConfirm) {
        this.rootView = rootView;
        this.layoutIntro = layoutIntro;
        this.iconRealName = iconRealName;
        this.btnStartSet = btnStartSet;
        this.layoutForm = layoutForm;
        this.tvTitle = tvTitle;
        this.lytNameSet = lytNameSet;
        this.editNameSet = editNameSet;
        this.tvNameError = tvNameError;
        this.tvNameTip = tvNameTip;
        this.lytPwSet = lytPwSet;
        this.editPw1 = editPw1;
        this.editPw2 = editPw2;
        this.editPw3 = editPw3;
        this.editPw4 = editPw4;
        this.tvPwTip = tvPwTip;
        this.lytPhoneNumberSet = lytPhoneNumberSet;
        this.editPhoneNumberSet = editPhoneNumberSet;
        this.tvPhoneTip = tvPhoneTip;
        this.lytQqSet = lytQqSet;
        this.editQqSet = editQqSet;
        this.tvQqTip = tvQqTip;
        this.lytEmailSet = lytEmailSet;
        this.editEmailSet = editEmailSet;
        this.tvEmailTip = tvEmailTip;
        this.lytWxSet = lytWxSet;
        this.editWxSet = editWxSet;
        this.tvWxTip = tvWxTip;
        this.clWithdrawPwd = clWithdrawPwd;
        this.ivWithdrawPwd = ivWithdrawPwd;
        this.tvWithdrawPwTitle = tvWithdrawPwTitle;
        this.editWithdrawPw1 = editWithdrawPw1;
        this.editWithdrawPw2 = editWithdrawPw2;
        this.editWithdrawPw3 = editWithdrawPw3;
        this.editWithdrawPw4 = editWithdrawPw4;
        this.tvWithdrawPwTip = tvWithdrawPwTip;
        this.btnConfirm = btnConfirm;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMoneySetUserDataBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMoneySetUserDataBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets a given parent supply layout params while addView below
        // attaches only on request; attachToParent true with a null parent fails at that call.
        View root = inflater.inflate(R.layout.fragment_money_set_user_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMoneySetUserDataBinding bind(@NonNull View rootView) {
        // id holds the ID of the lookup in progress, so when a lookup breaks out of the block it
        // still names the view that was not found.
        int id;
        missingId: {
            // For example, if layoutIntro is found but iconRealName is not, id is
            // R.id.iconRealName at the break and the exception text ends in id/iconRealName;
            // btnStartSet and later views are never looked up.
            id = R.id.layoutIntro;
            LinearLayout layoutIntro = ViewBindings.findChildViewById(rootView, id);
            if (layoutIntro == null) {
                break missingId;
            }

            id = R.id.iconRealName;
            TextView iconRealName = ViewBindings.findChildViewById(rootView, id);
            if (iconRealName == null) {
                break missingId;
            }

            id = R.id.btnStartSet;
            TextView btnStartSet = ViewBindings.findChildViewById(rootView, id);
            if (btnStartSet == null) {
                break missingId;
            }

            id = R.id.layoutForm;
            LinearLayout layoutForm = ViewBindings.findChildViewById(rootView, id);
            if (layoutForm == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.lytNameSet;
            // Each block's container is looked up before the views inside it, matching field
            // order; the order only decides which missing ID is reported first.
            LinearLayout lytNameSet = ViewBindings.findChildViewById(rootView, id);
            if (lytNameSet == null) {
                break missingId;
            }

            id = R.id.editNameSet;
            // The lookup is generic, so the result is cast on assignment; a view with this ID that
            // is not a FrameEditText throws ClassCastException here instead of taking the
            // missing-ID path.
            FrameEditText editNameSet = ViewBindings.findChildViewById(rootView, id);
            if (editNameSet == null) {
                break missingId;
            }

            id = R.id.tvNameError;
            TextView tvNameError = ViewBindings.findChildViewById(rootView, id);
            if (tvNameError == null) {
                break missingId;
            }

            id = R.id.tvNameTip;
            TextView tvNameTip = ViewBindings.findChildViewById(rootView, id);
            if (tvNameTip == null) {
                break missingId;
            }

            id = R.id.lytPwSet;
            LinearLayout lytPwSet = ViewBindings.findChildViewById(rootView, id);
            if (lytPwSet == null) {
                break missingId;
            }

            id = R.id.editPw1;
            // Each of the four EditText lookups uses its own ID; if two shared one ID, the same
            // view would be bound to both fields.
            EditText editPw1 = ViewBindings.findChildViewById(rootView, id);
            if (editPw1 == null) {
                break missingId;
            }

            id = R.id.editPw2;
            EditText editPw2 = ViewBindings.findChildViewById(rootView, id);
            if (editPw2 == null) {
                break missingId;
            }

            id = R.id.editPw3;
            EditText editPw3 = ViewBindings.findChildViewById(rootView, id);
            if (editPw3 == null) {
                break missingId;
            }

            id = R.id.editPw4;
            // editPw4 completes the set of four; if it is absent, editPw1 to editPw3 have already
            // been found and the error names editPw4.
            EditText editPw4 = ViewBindings.findChildViewById(rootView, id);
            if (editPw4 == null) {
                break missingId;
            }

            id = R.id.tvPwTip;
            TextView tvPwTip = ViewBindings.findChildViewById(rootView, id);
            if (tvPwTip == null) {
                break missingId;
            }

            id = R.id.lytPhoneNumberSet;
            LinearLayout lytPhoneNumberSet = ViewBindings.findChildViewById(rootView, id);
            if (lytPhoneNumberSet == null) {
                break missingId;
            }

            id = R.id.editPhoneNumberSet;
            FrameEditText editPhoneNumberSet = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneNumberSet == null) {
                break missingId;
            }

            id = R.id.tvPhoneTip;
            TextView tvPhoneTip = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneTip == null) {
                break missingId;
            }

            id = R.id.lytQqSet;
            LinearLayout lytQqSet = ViewBindings.findChildViewById(rootView, id);
            if (lytQqSet == null) {
                break missingId;
            }

            id = R.id.editQqSet;
            FrameEditText editQqSet = ViewBindings.findChildViewById(rootView, id);
            if (editQqSet == null) {
                break missingId;
            }

            id = R.id.tvQqTip;
            TextView tvQqTip = ViewBindings.findChildViewById(rootView, id);
            if (tvQqTip == null) {
                break missingId;
            }

            id = R.id.lytEmailSet;
            LinearLayout lytEmailSet = ViewBindings.findChildViewById(rootView, id);
            if (lytEmailSet == null) {
                break missingId;
            }

            id = R.id.editEmailSet;
            FrameEditText editEmailSet = ViewBindings.findChildViewById(rootView, id);
            if (editEmailSet == null) {
                break missingId;
            }

            id = R.id.tvEmailTip;
            TextView tvEmailTip = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailTip == null) {
                break missingId;
            }

            id = R.id.lytWxSet;
            LinearLayout lytWxSet = ViewBindings.findChildViewById(rootView, id);
            if (lytWxSet == null) {
                break missingId;
            }

            id = R.id.editWxSet;
            FrameEditText editWxSet = ViewBindings.findChildViewById(rootView, id);
            if (editWxSet == null) {
                break missingId;
            }

            id = R.id.tvWxTip;
            TextView tvWxTip = ViewBindings.findChildViewById(rootView, id);
            if (tvWxTip == null) {
                break missingId;
            }

            id = R.id.clWithdrawPwd;
            // ConstraintLayout comes from AndroidX, so the layout must use that class or a
            // subclass for this assignment to succeed.
            ConstraintLayout clWithdrawPwd = ViewBindings.findChildViewById(rootView, id);
            if (clWithdrawPwd == null) {
                break missingId;
            }

            id = R.id.ivWithdrawPwd;
            // ivWithdrawPwd must be an ImageView; any other view class with this ID fails the
            // assignment with ClassCastException.
            ImageView ivWithdrawPwd = ViewBindings.findChildViewById(rootView, id);
            if (ivWithdrawPwd == null) {
                break missingId;
            }

            id = R.id.tvWithdrawPwTitle;
            TextView tvWithdrawPwTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWithdrawPwTitle == null) {
                break missingId;
            }

            id = R.id.editWithdrawPw1;
            EditText editWithdrawPw1 = ViewBindings.findChildViewById(rootView, id);
            if (editWithdrawPw1 == null) {
                break missingId;
            }

            id = R.id.editWithdrawPw2;
            EditText editWithdrawPw2 = ViewBindings.findChildViewById(rootView, id);
            if (editWithdrawPw2 == null) {
                break missingId;
            }

            id = R.id.editWithdrawPw3;
            EditText editWithdrawPw3 = ViewBindings.findChildViewById(rootView, id);
            if (editWithdrawPw3 == null) {
                break missingId;
            }

            id = R.id.editWithdrawPw4;
            EditText editWithdrawPw4 = ViewBindings.findChildViewById(rootView, id);
            if (editWithdrawPw4 == null) {
                break missingId;
            }

            id = R.id.tvWithdrawPwTip;
            TextView tvWithdrawPwTip = ViewBindings.findChildViewById(rootView, id);
            if (tvWithdrawPwTip == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            // Last lookup; control reaches the return below only if all 36 lookups returned
            // non-null.
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            // The arguments follow field order; a root that is not a FrameLayout throws
            // ClassCastException at this cast even after every child was found.
            return new FragmentMoneySetUserDataBinding((FrameLayout) rootView, layoutIntro, iconRealName, btnStartSet, layoutForm, tvTitle, lytNameSet, editNameSet, tvNameError, tvNameTip, lytPwSet, editPw1, editPw2, editPw3, editPw4, tvPwTip, lytPhoneNumberSet, editPhoneNumberSet, tvPhoneTip, lytQqSet, editQqSet, tvQqTip, lytEmailSet, editEmailSet, tvEmailTip, lytWxSet, editWxSet, tvWxTip, clWithdrawPwd, ivWithdrawPwd, tvWithdrawPwTitle, editWithdrawPw1, editWithdrawPw2, editWithdrawPw3, editWithdrawPw4, tvWithdrawPwTip, btnConfirm);
        }
        // Reached only through a break; getResourceName gives the full name in package:type/entry
        // form, and throws Resources.NotFoundException if id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
