/*
 * Inflates the activity_update_pwd layout and binds its back image, three EditTexts and a Button
 * into public fields. inflate hands the fresh root to bind. bind searches for each view by id in a
 * fixed order and stops at the first one not found, throwing with its resource name. The
 * constructor is reached only with all five views.
 */
package org.sytavik.wbpalmstar.uex11818.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_update_pwd layout: the views its users read. */
public final class ActivityUpdatePwdBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    /**
     * The three password fields share the EditText type and sit next to each other in the
     * constructor, so passing them in a different order would compile.
     */
    public final EditText etOldPassword;
    public final EditText etNewPassword;
    public final EditText etConfirmPassword;
    public final Button btnSubmit;

    public ActivityUpdatePwdBinding(LinearLayout rootView, ImageView ivBack, EditText etOldPassword, EditText etNewPassword, EditText etConfirmPassword, Button btnSubmit) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.etOldPassword = etOldPassword;
        this.etNewPassword = etNewPassword;
        this.etConfirmPassword = etConfirmPassword;
        this.btnSubmit = btnSubmit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the return value the new root rather than parent;
        // attaching, if asked for, happens on the next lines.
        View root = inflater.inflate(R.layout.activity_update_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUpdatePwdBinding bind(@NonNull View rootView) {
        // Reset before each lookup, so after a break it is the id of the missing view. For
        // example, if etNewPassword is absent, id equals R.id.etNewPassword and etConfirmPassword
        // is never searched for.
        int id;
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.etOldPassword;
            EditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
            if (etOldPassword == null) {
                break missingId;
            }

            id = R.id.etNewPassword;
            EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (etNewPassword == null) {
                break missingId;
            }

            id = R.id.etConfirmPassword;
            EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            // Casting the root last means a wrong root class surfaces only after all five children
            // were found.
            return new ActivityUpdatePwdBinding((LinearLayout) rootView, ivBack, etOldPassword, etNewPassword, etConfirmPassword, btnSubmit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
