/*
 * Inflates the activity_promotion_code layout and binds its eleven required child views into
 * public final fields. inflate always passes the newly inflated root to bind. bind looks the views
 * up one at a time inside a labeled block, recording each id before its lookup. The first null
 * breaks out to code that throws with that id's resource name, and only a full set of views
 * reaches the constructor.
 */
package org.sytavik.wbpalmstar.uex11818.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_promotion_code layout: the views its users read. */
public final class ActivityPromotionCodeBinding implements ViewBinding {
    /**
     * The same object getRoot returns; bind fills it by casting the inflated root to LinearLayout.
     */
    public final LinearLayout rootView;
    public final ConstraintLayout toolbar;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final LinearLayout layoutContent;
    public final TextView tvCodeTitle;
    public final EditText etCode;
    public final TextView tvPaste;
    public final TextView tvSubmit;
    public final TextView tvContentTitle;
    public final TextView tvContent;
    public final Space space;

    /**
     * Stores the views exactly as passed and checks none of them, so only instances built by bind
     * carry the guarantee that every field is non-null.
     */
    public ActivityPromotionCodeBinding(LinearLayout rootView, ConstraintLayout toolbar, ImageView ivBack, TextView tvTitle, LinearLayout layoutContent, TextView tvCodeTitle, EditText etCode, TextView tvPaste, TextView tvSubmit, TextView tvContentTitle, TextView tvContent, Space space) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.layoutContent = layoutContent;
        this.tvCodeTitle = tvCodeTitle;
        this.etCode = etCode;
        this.tvPaste = tvPaste;
        this.tvSubmit = tvSubmit;
        this.tvContentTitle = tvContentTitle;
        this.tvContent = tvContent;
        this.space = space;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPromotionCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root receives no layout parameters from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPromotionCodeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false on purpose: inflate then returns the new root rather
        // than parent, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_promotion_code, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so a call with attachToParent true needs a non-null
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPromotionCodeBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so after a break it names the view that
        // was not found.
        int id;
        // A failed lookup breaks out of this block past the return and skips every later lookup,
        // so at most one missing id is reported per call.
        missingId: {
            id = R.id.toolbar;
            // findChildViewById searches below rootView and returns null instead of throwing when
            // nothing has the id.
            ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.tvCodeTitle;
            TextView tvCodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCodeTitle == null) {
                break missingId;
            }

            id = R.id.etCode;
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.tvPaste;
            TextView tvPaste = ViewBindings.findChildViewById(rootView, id);
            if (tvPaste == null) {
                break missingId;
            }

            id = R.id.tvSubmit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = R.id.tvContentTitle;
            TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvContentTitle == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            // Reached only when all eleven lookups found a view; the cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new ActivityPromotionCodeBinding((LinearLayout) rootView, toolbar, ivBack, tvTitle, layoutContent, tvCodeTitle, etCode, tvPaste, tvSubmit, tvContentTitle, tvContent, space);
        }
        // getResourceName turns the numeric id into its full name, of the form package:type/entry,
        // so a missing etCode is reported by name rather than as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
