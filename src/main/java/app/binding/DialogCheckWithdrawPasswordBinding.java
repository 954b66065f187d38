/*
 * Binds four children of a tree rooted at a LinearLayout to typed fields and exposes the root
 * through getRoot. Creation goes through inflate, which always inflates detached and optionally
 * adds the root to a parent. It then goes through bind, which resolves each id in order and throws
 * on the first absent view. Instances share no state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the dialog_check_withdraw_password layout; every field is non-null once bind returns.
 */
public final class DialogCheckWithdrawPasswordBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * The field is typed as TextView, so an EditText under this id also binds, since EditText
     * extends TextView; callers then see only TextView methods unless they cast.
     */
    public final TextView etPassword;
    /**
     * This field is typed as plain View, so any view class under this id is accepted.
     */
    public final View divider;
    public final TextView btnNegative;
    public final TextView btnPositive;

    public DialogCheckWithdrawPasswordBinding(
            LinearLayout rootView,
            TextView etPassword,
            View divider,
            TextView btnNegative,
            TextView btnPositive) {
        this.rootView = rootView;
        this.etPassword = etPassword;
        this.divider = divider;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCheckWithdrawPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated with attachToRoot false and attached only by the explicit addView;
     * attachToParent true with a null parent throws NullPointerException there.
     */
    @NonNull
    public static DialogCheckWithdrawPasswordBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_check_withdraw_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run etPassword, divider, btnNegative, btnPositive. A null at any step breaks out
     * with id naming that view, so later views are not checked.
     */
    @NonNull
    public static DialogCheckWithdrawPasswordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.etPassword;
            TextView etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.btnNegative;
            TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
            if (btnNegative == null) {
                break missingId;
            }

            id = R.id.btnPositive;
            TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }

            // The cast to LinearLayout throws ClassCastException if the inflated root has another
            // type.
            return new DialogCheckWithdrawPasswordBinding((LinearLayout) rootView, etPassword, divider, btnNegative, btnPositive);
        }
        // getResourceName renders the failing id as package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
