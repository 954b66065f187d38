/*
 * Binds the activity_deposit layout's views to typed fields under a LinearLayout root. inflate
 * builds the layout unattached, adds it to the parent when asked, and then passes the root to
 * bind. bind looks up five required views in a fixed order and throws a NullPointerException
 * naming the first id it can't find, so a layout edit that drops or renames any of them fails at
 * bind time.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_deposit layout: the views its users read. */
public final class ActivityDepositBinding implements ViewBinding {
    /**
     * This is the layout's root itself; it is not looked up by id.
     */
    public final LinearLayout rootView;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final LinearLayout llPayTypes;
    public final FrameLayout flContent;
    public final TextView tvPay;

    public ActivityDepositBinding(LinearLayout rootView, ImageView ivBack, TextView tvTitle, LinearLayout llPayTypes, FrameLayout flContent, TextView tvPay) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.llPayTypes = llPayTypes;
        this.flContent = flContent;
        this.tvPay = tvPay;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes the returned view the layout root rather than the parent,
        // which bind needs.
        View root = inflater.inflate(R.layout.activity_deposit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDepositBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still set to the missing view's id.
        missingId: {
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

            // A root that lacks this row fails here even if later ids exist.
            id = R.id.llPayTypes;
            LinearLayout llPayTypes = ViewBindings.findChildViewById(rootView, id);
            if (llPayTypes == null) {
                break missingId;
            }

            id = R.id.flContent;
            FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.tvPay;
            TextView tvPay = ViewBindings.findChildViewById(rootView, id);
            if (tvPay == null) {
                break missingId;
            }

            // The cast of rootView happens only after all five lookups succeed, so a root that
            // isn't a LinearLayout throws ClassCastException here.
            return new ActivityDepositBinding((LinearLayout) rootView, ivBack, tvTitle, llPayTypes, flContent, tvPay);
        }
        // getResourceName gives the id's readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
