/*
 * Keeps the views of an activity_mine_phone_verify tree, whose root must be a DrawerLayout.
 * inflate creates the tree and passes it to bind. bind looks up seven children by id in a fixed
 * order and builds the binding only when every one is found; otherwise it throws with the name of
 * the missing id. The root is stored twice, as rootView and as drawerLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.CustomRegisterEditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_mine_phone_verify layout: the views its users read. */
public final class ActivityMinePhoneVerifyBinding implements ViewBinding {
    public final DrawerLayout rootView;
    public final DrawerLayout drawerLayout;
    public final LinearLayout toolBar;
    public final ImageView btnBack;
    public final ImageView btnMenu;
    public final CustomRegisterEditText editVerifyPhone;
    public final CustomRegisterEditText editPhoneOtp;
    public final TextView btnConfirm;
    public final FrameLayout drawerContent;

    public ActivityMinePhoneVerifyBinding(DrawerLayout rootView, LinearLayout toolBar, ImageView btnBack, ImageView btnMenu, CustomRegisterEditText editVerifyPhone, CustomRegisterEditText editPhoneOtp, TextView btnConfirm, FrameLayout drawerContent) {
        this.rootView = rootView;
        // drawerLayout is the root itself, not a separate child, so both fields refer to the same
        // DrawerLayout instance.
        this.drawerLayout = rootView;
        this.toolBar = toolBar;
        this.btnBack = btnBack;
        this.btnMenu = btnMenu;
        this.editVerifyPhone = editVerifyPhone;
        this.editPhoneOtp = editPhoneOtp;
        this.btnConfirm = btnConfirm;
        this.drawerContent = drawerContent;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMinePhoneVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMinePhoneVerifyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout attributes are resolved for that parent's
        // LayoutParams type. Attaching happens only through the explicit addView below.
        View root = inflater.inflate(R.layout.activity_mine_phone_verify, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMinePhoneVerifyBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the search, so a break leaves id at the first view not
        // found. If editPhoneOtp were absent, the error would name id/editPhoneOtp even if
        // btnConfirm and drawerContent were also missing.
        missingId: {
            id = R.id.toolBar;
            LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnMenu;
            ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.editVerifyPhone;
            CustomRegisterEditText editVerifyPhone = ViewBindings.findChildViewById(rootView, id);
            if (editVerifyPhone == null) {
                break missingId;
            }

            id = R.id.editPhoneOtp;
            CustomRegisterEditText editPhoneOtp = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneOtp == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.drawerContent;
            FrameLayout drawerContent = ViewBindings.findChildViewById(rootView, id);
            if (drawerContent == null) {
                break missingId;
            }

            // The DrawerLayout cast runs only after every child is found, so a root of another
            // type throws ClassCastException instead of the missing-view error.
            return new ActivityMinePhoneVerifyBinding((DrawerLayout) rootView, toolBar, btnBack, btnMenu, editVerifyPhone, editPhoneOtp, btnConfirm, drawerContent);
        }
        // getResourceName returns the package:id/entry form of the saved id, so the message names
        // the view that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
