/*
 * Gives the app-version-update screen typed references to its views. The inflate overloads build
 * the tree from activity_app_version_update and pass its root to bind. bind looks up eight child
 * views by id in a fixed order and hands them, with the root, to the constructor; it also works on
 * a tree inflated elsewhere. If any of the eight is absent, bind throws, so a binding it returns
 * has no null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_app_version_update layout: the views its users read. */
public final class ActivityAppVersionUpdateBinding implements ViewBinding {
    /**
     * The layout root itself, never looked up by id; getRoot returns it.
     */
    public final LinearLayout rootView;
    public final LinearLayout toolBar;
    public final ImageView btnBack;
    public final ImageView logo;
    public final TextView tvVersion;
    public final TextView tvUpdateStatus;
    public final ProgressBar progressBar;
    public final TextView btnInternalDownload;
    public final TextView btnExternalDownload;

    public ActivityAppVersionUpdateBinding(LinearLayout rootView, LinearLayout toolBar, ImageView btnBack, ImageView logo, TextView tvVersion, TextView tvUpdateStatus, ProgressBar progressBar, TextView btnInternalDownload, TextView btnExternalDownload) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.btnBack = btnBack;
        this.logo = logo;
        this.tvVersion = tvVersion;
        this.tvUpdateStatus = tvUpdateStatus;
        this.progressBar = progressBar;
        this.btnInternalDownload = btnInternalDownload;
        this.btnExternalDownload = btnExternalDownload;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container, and the caller has to
        // add getRoot to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppVersionUpdateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view by hand, so root is the layout's own
        // root and not the parent, and bind searches the right tree; a true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_app_version_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppVersionUpdateBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so after a break id holds the absent view's id.
        // When several are absent, only the first in this order is reported.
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

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.tvVersion;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.tvUpdateStatus;
            TextView tvUpdateStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateStatus == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.btnInternalDownload;
            TextView btnInternalDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnInternalDownload == null) {
                break missingId;
            }

            id = R.id.btnExternalDownload;
            TextView btnExternalDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnExternalDownload == null) {
                break missingId;
            }

            // The root cast runs only after all lookups pass, so a root of another type fails here
            // with ClassCastException.
            return new ActivityAppVersionUpdateBinding((LinearLayout) rootView, toolBar, btnBack, logo, tvVersion, tvUpdateStatus, progressBar, btnInternalDownload, btnExternalDownload);
        }
        // getResourceName gives the package:id/name form, so the message names the view, for
        // example ending in id/logo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
