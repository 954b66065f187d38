/*
 * Gives typed access to the views of the activity_vip_receive_rewards layout: a back button, three
 * Guidelines, and left, middle and right sets of a background View, an ImageView and a TextView.
 * inflate builds the tree and defers to bind. bind resolves thirteen children in a fixed order and
 * throws on the first absent one. The constructor only stores what bind found, and getRoot returns
 * the ConstraintLayout the tree was built on.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_vip_receive_rewards layout: the views its users read. */
public final class ActivityVipReceiveRewardsBinding implements ViewBinding {
    /**
     * Must be the layout's top element; bind casts the root to ConstraintLayout only after every
     * child lookup has passed.
     */
    public final ConstraintLayout rootView;
    public final ImageView btnBack;
    /**
     * The Guidelines are required like any other child, even though a Guideline draws nothing;
     * removing one from the layout makes bind throw.
     */
    public final Guideline leftGuide;
    public final Guideline middleGuide;
    public final Guideline rightGuide;
    /**
     * Declared as plain View, so any view class under these ids satisfies bind, and callers get
     * only View methods without a cast.
     */
    public final View vLeftTabBg;
    public final View vMiddleTabBg;
    public final View vRightTabBg;
    public final ImageView ivTabLeft;
    public final ImageView ivTabMiddle;
    public final ImageView ivTabRight;
    public final TextView tabLeftText;
    public final TextView tabMiddleText;
    public final TextView tabRightText;

    /**
     * Arguments are positional and many share a type, so swapping two of them, such as ivTabLeft
     * and ivTabRight, still compiles and crosses the fields. bind passes them in field order.
     */
    public ActivityVipReceiveRewardsBinding(ConstraintLayout rootView, ImageView btnBack, Guideline leftGuide, Guideline middleGuide, Guideline rightGuide, View vLeftTabBg, View vMiddleTabBg, View vRightTabBg, ImageView ivTabLeft, ImageView ivTabMiddle, ImageView ivTabRight, TextView tabLeftText, TextView tabMiddleText, TextView tabRightText) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.leftGuide = leftGuide;
        this.middleGuide = middleGuide;
        this.rightGuide = rightGuide;
        this.vLeftTabBg = vLeftTabBg;
        this.vMiddleTabBg = vMiddleTabBg;
        this.vRightTabBg = vRightTabBg;
        this.ivTabLeft = ivTabLeft;
        this.ivTabMiddle = ivTabMiddle;
        this.ivTabRight = ivTabRight;
        this.tabLeftText = tabLeftText;
        this.tabMiddleText = tabMiddleText;
        this.tabRightText = tabRightText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipReceiveRewardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipReceiveRewardsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params at inflation. Attaching is done by hand below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_vip_receive_rewards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipReceiveRewardsBinding bind(@NonNull View rootView) {
        int id;
        // Thirteen lookups run in field order inside this labelled block, and the first null
        // breaks out with id still set to the failing one. For example, if tabMiddleText is
        // absent, the eleven lookups before it have passed, id is R.id.tabMiddleText, and
        // tabRightText is never looked up.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.leftGuide;
            // The declared local type is the cast target. A view of another class under
            // R.id.leftGuide throws ClassCastException at this assignment instead of breaking out
            // with a named id.
            Guideline leftGuide = ViewBindings.findChildViewById(rootView, id);
            if (leftGuide == null) {
                break missingId;
            }

            id = R.id.middleGuide;
            Guideline middleGuide = ViewBindings.findChildViewById(rootView, id);
            if (middleGuide == null) {
                break missingId;
            }

            id = R.id.rightGuide;
            Guideline rightGuide = ViewBindings.findChildViewById(rootView, id);
            if (rightGuide == null) {
                break missingId;
            }

            id = R.id.vLeftTabBg;
            View vLeftTabBg = ViewBindings.findChildViewById(rootView, id);
            if (vLeftTabBg == null) {
                break missingId;
            }

            id = R.id.vMiddleTabBg;
            View vMiddleTabBg = ViewBindings.findChildViewById(rootView, id);
            if (vMiddleTabBg == null) {
                break missingId;
            }

            id = R.id.vRightTabBg;
            View vRightTabBg = ViewBindings.findChildViewById(rootView, id);
            if (vRightTabBg == null) {
                break missingId;
            }

            id = R.id.ivTabLeft;
            ImageView ivTabLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivTabLeft == null) {
                break missingId;
            }

            id = R.id.ivTabMiddle;
            ImageView ivTabMiddle = ViewBindings.findChildViewById(rootView, id);
            if (ivTabMiddle == null) {
                break missingId;
            }

            id = R.id.ivTabRight;
            ImageView ivTabRight = ViewBindings.findChildViewById(rootView, id);
            if (ivTabRight == null) {
                break missingId;
            }

            id = R.id.tabLeftText;
            TextView tabLeftText = ViewBindings.findChildViewById(rootView, id);
            if (tabLeftText == null) {
                break missingId;
            }

            id = R.id.tabMiddleText;
            TextView tabMiddleText = ViewBindings.findChildViewById(rootView, id);
            if (tabMiddleText == null) {
                break missingId;
            }

            id = R.id.tabRightText;
            TextView tabRightText = ViewBindings.findChildViewById(rootView, id);
            if (tabRightText == null) {
                break missingId;
            }

            // Reached only after all thirteen children were found; a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new ActivityVipReceiveRewardsBinding((ConstraintLayout) rootView, btnBack, leftGuide, middleGuide, rightGuide, vLeftTabBg, vMiddleTabBg, vRightTabBg, ivTabLeft, ivTabMiddle, ivTabRight, tabLeftText, tabMiddleText, tabRightText);
        }
        // The numeric id is turned into its resource name so the exception says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
