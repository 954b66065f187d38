package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.sytavik.wbpalmstar.uex11818.base.R;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.CustomRegisterEditText;

/**
 * Binding for the activity_binding_account layout (BindingAccountActivity); no field is null once
 * bind returns.
 */
public final class ActivityBindingAccountBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView btnBack;
    public final ImageView imgLogo;
    public final View titleLine;
    public final TextView textPhone;
    public final CustomRegisterEditText editId;
    public final CustomRegisterEditText editPw;
    public final CustomRegisterEditText editPwCheck;
    public final Button btnRegister;

    public ActivityBindingAccountBinding(
            LinearLayout rootView,
            ImageView btnBack,
            ImageView imgLogo,
            View titleLine,
            TextView textPhone,
            CustomRegisterEditText editId,
            CustomRegisterEditText editPw,
            CustomRegisterEditText editPwCheck,
            Button btnRegister) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.imgLogo = imgLogo;
        this.titleLine = titleLine;
        this.textPhone = textPhone;
        this.editId = editId;
        this.editPw = editPw;
        this.editPwCheck = editPwCheck;
        this.btnRegister = btnRegister;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindingAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindingAccountBinding inflate(@NonNull LayoutInflater inflater,
                                                        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_binding_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindingAccountBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.img_logo;
            ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.title_line;
            View titleLine = ViewBindings.findChildViewById(rootView, id);
            if (titleLine == null) {
                break missingId;
            }

            id = R.id.text_phone;
            TextView textPhone = ViewBindings.findChildViewById(rootView, id);
            if (textPhone == null) {
                break missingId;
            }

            id = R.id.edit_id;
            CustomRegisterEditText editId = ViewBindings.findChildViewById(rootView, id);
            if (editId == null) {
                break missingId;
            }

            id = R.id.edit_pw;
            CustomRegisterEditText editPw = ViewBindings.findChildViewById(rootView, id);
            if (editPw == null) {
                break missingId;
            }

            id = R.id.edit_pw_check;
            CustomRegisterEditText editPwCheck = ViewBindings.findChildViewById(rootView, id);
            if (editPwCheck == null) {
                break missingId;
            }

            id = R.id.btn_register;
            Button btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            return new ActivityBindingAccountBinding((LinearLayout) rootView, btnBack, imgLogo,
                    titleLine, textPhone, editId, editPw, editPwCheck, btnRegister);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
