/*
 * Keeps the views of an activity_register_agent_rule tree, whose root must be a LinearLayout.
 * inflate builds the tree and passes it to bind. bind finds five children by id in a fixed order
 * and constructs the binding only if each one is present; otherwise it throws with the name of the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_register_agent_rule layout: the views its users read. */
public final class ActivityRegisterAgentRuleBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView btnBack;
    public final TextView btnJoin;
    /**
     * webView is returned as inflated. No settings or content are applied to it here.
     */
    public final WebView webView;
    public final TextView btnRegister;
    public final TextView btnLogin;

    public ActivityRegisterAgentRuleBinding(LinearLayout rootView, ImageView btnBack, TextView btnJoin, WebView webView, TextView btnRegister, TextView btnLogin) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnJoin = btnJoin;
        this.webView = webView;
        this.btnRegister = btnRegister;
        this.btnLogin = btnLogin;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterAgentRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterAgentRuleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the root's layout params match that parent's type. Attaching
        // is left to the addView call below.
        View root = inflater.inflate(R.layout.activity_register_agent_rule, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterAgentRuleBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each search, so on a break it still holds the id of the lookup that
        // failed. If webView is absent, btnRegister and btnLogin are never searched.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnJoin;
            TextView btnJoin = ViewBindings.findChildViewById(rootView, id);
            if (btnJoin == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.btnRegister;
            TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.btnLogin;
            TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            // The LinearLayout cast runs after all lookups succeed, so a root of another type
            // throws ClassCastException, not the missing-view error.
            return new ActivityRegisterAgentRuleBinding((LinearLayout) rootView, btnBack, btnJoin, webView, btnRegister, btnLogin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
