/*
 * Inflates the activity_system_settings layout and binds its two required children, an ImageView
 * and a RadioGroup, into public fields next to the LinearLayout root. inflate passes the new root
 * to bind. bind looks up ivBack and then rgSkins, and throws with the resource name of whichever
 * is absent first.
 */
package org.sytavik.wbpalmstar.uex11818.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_system_settings layout: the views its users read. */
public final class ActivitySystemSettingsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final RadioGroup rgSkins;

    public ActivitySystemSettingsBinding(LinearLayout rootView, ImageView ivBack, RadioGroup rgSkins) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rgSkins = rgSkins;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySystemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySystemSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is false so that inflate returns the root itself; the addView below attaches it
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_system_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySystemSettingsBinding bind(@NonNull View rootView) {
        int id;
        // If ivBack is missing, the break skips the rgSkins lookup entirely, so only ivBack's id
        // is named.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.rgSkins;
            RadioGroup rgSkins = ViewBindings.findChildViewById(rootView, id);
            if (rgSkins == null) {
                break missingId;
            }

            // The root is cast only here, after both lookups; a root that is not a LinearLayout
            // throws ClassCastException.
            return new ActivitySystemSettingsBinding((LinearLayout) rootView, ivBack, rgSkins);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
