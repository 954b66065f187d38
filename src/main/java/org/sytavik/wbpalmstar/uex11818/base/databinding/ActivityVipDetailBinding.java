/*
 * Gives typed access to the views of the activity_vip_detail layout. Both inflate overloads build
 * the tree from that layout and pass its root to bind. bind looks up five children in a fixed
 * order and returns a binding holding them with the root, or throws a NullPointerException naming
 * the first id it could not find. The fields are final, so each binding stays tied to the one tree
 * it was built from.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_vip_detail layout: the views its users read. */
public final class ActivityVipDetailBinding implements ViewBinding {
    /**
     * bind casts the given root to LinearLayout, so the layout's top element must be that class or
     * a subclass.
     */
    public final LinearLayout rootView;
    public final ImageView backButton;
    public final ImageView ivLeftTabBackground;
    public final TextView leftTabText;
    public final ImageView ivRightTabBackground;
    public final TextView rightTabText;

    public ActivityVipDetailBinding(LinearLayout rootView, ImageView backButton, ImageView ivLeftTabBackground, TextView leftTabText, ImageView ivRightTabBackground, TextView rightTabText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.ivLeftTabBackground = ivLeftTabBackground;
        this.leftTabText = leftTabText;
        this.ivRightTabBackground = ivRightTabBackground;
        this.rightTabText = rightTabText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent here with false lets the inflater build layout params from parent without
        // adding the view. The addView below then attaches it, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_vip_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id holding the first absent view.
        // With backButton found but ivLeftTabBackground absent, the message names
        // ivLeftTabBackground and the last three lookups never run.
        missingId: {
            id = R.id.backButton;
            // findChildViewById searches only below rootView and returns null when rootView is not
            // a ViewGroup, so a root of the wrong kind shows up here as a missing backButton.
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.ivLeftTabBackground;
            ImageView ivLeftTabBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivLeftTabBackground == null) {
                break missingId;
            }

            id = R.id.leftTabText;
            TextView leftTabText = ViewBindings.findChildViewById(rootView, id);
            if (leftTabText == null) {
                break missingId;
            }

            id = R.id.ivRightTabBackground;
            ImageView ivRightTabBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivRightTabBackground == null) {
                break missingId;
            }

            id = R.id.rightTabText;
            TextView rightTabText = ViewBindings.findChildViewById(rootView, id);
            if (rightTabText == null) {
                break missingId;
            }

            // The root cast happens only after all five lookups, so a missing child is reported
            // before a wrong root class would fail with ClassCastException.
            return new ActivityVipDetailBinding((LinearLayout) rootView, backButton, ivLeftTabBackground, leftTabText, ivRightTabBackground, rightTabText);
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
