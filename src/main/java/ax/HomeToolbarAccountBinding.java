/*
 * Holds the views of the home_toolbar_account layout as public final fields. inflate inflates the
 * layout without attaching it, adds the root to parent only when asked, then hands the root to
 * bind. bind looks up each required child by id and builds the binding, or throws if any child is
 * absent. The root must be a ConstraintLayout, because bind casts it.
 */
package ax;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the home_toolbar_account layout: the views its users read. */
public final class HomeToolbarAccountBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View selectedView;
    public final View topInfo;
    public final ImageView ivLoginBg;
    public final TextView loginText;
    public final ImageView ivRegisterBg;
    public final TextView registerText;

    /**
     * The constructor stores whatever views it is given without checking them; bind is the path
     * that finds and checks them.
     */
    public HomeToolbarAccountBinding(ConstraintLayout rootView, View selectedView, View topInfo, ImageView ivLoginBg, TextView loginText, ImageView ivRegisterBg, TextView registerText) {
        this.rootView = rootView;
        this.selectedView = selectedView;
        this.topInfo = topInfo;
        this.ivLoginBg = ivLoginBg;
        this.loginText = loginText;
        this.ivRegisterBg = ivRegisterBg;
        this.registerText = registerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeToolbarAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeToolbarAccountBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself; a non-null parent only supplies layout
        // params. When attachToParent is true, parent must be non-null for addView. The
        // one-argument inflate passes null with false.
        View root = inflater.inflate(R.layout.home_toolbar_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeToolbarAccountBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching. A missing view breaks out of the labeled block
        // with id still naming that view; when all six are found, the method returns from inside
        // the block.
        missingId: {
            id = R.id.selectedView;
            View selectedView = ViewBindings.findChildViewById(rootView, id);
            if (selectedView == null) {
                break missingId;
            }

            id = R.id.topInfo;
            View topInfo = ViewBindings.findChildViewById(rootView, id);
            if (topInfo == null) {
                break missingId;
            }

            id = R.id.ivLoginBg;
            ImageView ivLoginBg = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginBg == null) {
                break missingId;
            }

            id = R.id.loginText;
            TextView loginText = ViewBindings.findChildViewById(rootView, id);
            if (loginText == null) {
                break missingId;
            }

            id = R.id.ivRegisterBg;
            ImageView ivRegisterBg = ViewBindings.findChildViewById(rootView, id);
            if (ivRegisterBg == null) {
                break missingId;
            }

            id = R.id.registerText;
            TextView registerText = ViewBindings.findChildViewById(rootView, id);
            if (registerText == null) {
                break missingId;
            }

            return new HomeToolbarAccountBinding((ConstraintLayout) rootView, selectedView, topInfo, ivLoginBg, loginText, ivRegisterBg, registerText);
        }
        // The numeric id is turned into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
