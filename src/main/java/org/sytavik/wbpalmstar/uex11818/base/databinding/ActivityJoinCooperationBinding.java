/*
 * Holds typed references to the views of the activity_join_cooperation layout, a DrawerLayout root
 * with a toolbar, a set of contact rows and a content panel. Inflation goes through bind, which
 * takes the drawer from the root itself, looks up each remaining view in a fixed order and throws
 * naming the first one absent. The constructor stores the found views and then points a second set
 * of final fields at some of the same objects, so each of those views can be reached under two
 * names. No state is kept beyond these references.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_join_cooperation layout: the views its users read. */
public final class ActivityJoinCooperationBinding implements ViewBinding {
    /**
     * The layout root as a DrawerLayout; getRoot returns it.
     */
    public final DrawerLayout rootView;
    /**
     * When built by bind this is the same object as rootView, since both come from the one cast
     * root; only a direct constructor call could make them differ.
     */
    public final DrawerLayout drawerLayout;
    public final RelativeLayout toolBar;
    public final ImageView fineBack;
    public final LinearLayout llMenu;
    /**
     * Each contact channel has a row layout and a value TextView; every channel after this first
     * one also has a content TextView, and the three are found and stored in that order.
     */
    public final LinearLayout zaloLayout;
    public final TextView zaloValue;
    public final LinearLayout telegramLayout;
    public final TextView telegramValue;
    public final TextView telegramContent;
    public final LinearLayout phoneLayout;
    public final TextView phoneValue;
    public final TextView phoneContent;
    public final LinearLayout emailLayout;
    public final TextView emailValue;
    public final TextView emailContent;
    public final LinearLayout whatsappLayout;
    public final TextView whatsappValue;
    public final TextView whatsappContent;
    public final LinearLayout facebookLayout;
    public final TextView facebookValue;
    public final TextView facebookContent;
    public final LinearLayout wechatLayout;
    public final TextView wechatValue;
    public final TextView wechatContent;
    public final LinearLayout qqLayout;
    public final TextView qqValue;
    public final TextView qqContent;
    public final LinearLayout remarkLayout;
    /**
     * A FrameLayout found anywhere under the root; drawerPanel below refers to this same view.
     */
    public final FrameLayout contentBox;
    // The same views under the names JoinAgentCooperationActivity reads.
    public final ImageView backButton;
    public final LinearLayout menuButton;
    public final FrameLayout drawerPanel;
    public final LinearLayout zaloRow;
    public final TextView zaloText;
    public final LinearLayout qqRow;
    public final TextView qqText;
    public final LinearLayout phoneRow;
    public final TextView phoneText;
    /**
     * Holds phoneContent, while phoneText holds phoneValue; emailHeader and emailText pair with
     * emailContent and emailValue the same way.
     */
    public final TextView phoneHeader;
    public final LinearLayout emailRow;
    public final TextView emailText;
    public final TextView emailHeader;
    /**
     * Holds remarkLayout. Only some channel rows get a second name; the others are reachable only
     * under their layout names.
     */
    public final LinearLayout otherContactRow;

    /**
     * Stores the thirty arguments, then fills the second-name fields from those same arguments, so
     * those fields need no lookup and no constructor parameters of their own.
     */
    public ActivityJoinCooperationBinding(DrawerLayout rootView, DrawerLayout drawerLayout, RelativeLayout toolBar, ImageView fineBack, LinearLayout llMenu, LinearLayout zaloLayout, TextView zaloValue, LinearLayout telegramLayout, TextView telegramValue, TextView telegramContent, LinearLayout phoneLayout, TextView phoneValue, TextView phoneContent, LinearLayout emailLayout, TextView emailValue, TextView emailContent, LinearLayout whatsappLayout, TextView whatsappValue, TextView whatsappContent, LinearLayout facebookLayout, TextView facebookValue, TextView facebookContent, LinearLayout wechatLayout, TextView wechatValue, TextView wechatContent, LinearLayout qqLayout, TextView qqValue, TextView qqContent, LinearLayout remarkLayout, FrameLayout contentBox) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.toolBar = toolBar;
        this.fineBack = fineBack;
        this.llMenu = llMenu;
        this.zaloLayout = zaloLayout;
        this.zaloValue = zaloValue;
        this.telegramLayout = telegramLayout;
        this.telegramValue = telegramValue;
        this.telegramContent = telegramContent;
        this.phoneLayout = phoneLayout;
        this.phoneValue = phoneValue;
        this.phoneContent = phoneContent;
        this.emailLayout = emailLayout;
        this.emailValue = emailValue;
        this.emailContent = emailContent;
        this.whatsappLayout = whatsappLayout;
        this.whatsappValue = whatsappValue;
        this.whatsappContent = whatsappContent;
        this.facebookLayout = facebookLayout;
        this.facebookValue = facebookValue;
        this.facebookContent = facebookContent;
        this.wechatLayout = wechatLayout;
        this.wechatValue = wechatValue;
        this.wechatContent = wechatContent;
        this.qqLayout = qqLayout;
        this.qqValue = qqValue;
        this.qqContent = qqContent;
        this.remarkLayout = remarkLayout;
        this.contentBox = contentBox;
        // From here on each assignment copies a reference already stored above; for example
        // drawerPanel ends up as contentBox, so within one binding the two names can never point
        // at different views.
        this.backButton = fineBack;
        this.menuButton = llMenu;
        this.drawerPanel = contentBox;
        this.zaloRow = zaloLayout;
        this.zaloText = zaloValue;
        this.qqRow = qqLayout;
        this.qqText = qqValue;
        this.phoneRow = phoneLayout;
        this.phoneText = phoneValue;
        this.phoneHeader = phoneContent;
        this.emailRow = emailLayout;
        this.emailText = emailValue;
        this.emailHeader = emailContent;
        this.otherContactRow = remarkLayout;
    }

    /**
     * Narrows the return type to DrawerLayout, matching the cast root.
     */
    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent; the caller attaches getRoot itself.
     */
    @NonNull
    public static ActivityJoinCooperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityJoinCooperationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because true would return the
        // parent rather than the layout root that bind needs; a non-null parent still shapes the
        // root's layout params.
        View root = inflater.inflate(R.layout.activity_join_cooperation, parent, false);
        // attachToParent true needs a non-null parent, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns only with every looked-up view present; a missing view throws NullPointerException
     * naming it, and a root that is not a DrawerLayout throws ClassCastException.
     */
    @NonNull
    public static ActivityJoinCooperationBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds the ID of the missing view.
        int id;
        missingId: {
            // The drawer is the root view itself.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            // From here the lookups run in a fixed order and stop at the first gap, so with
            // toolBar and qqValue both absent only toolBar is reported.
            id = R.id.toolBar;
            RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.fineBack;
            ImageView fineBack = ViewBindings.findChildViewById(rootView, id);
            if (fineBack == null) {
                break missingId;
            }

            id = R.id.llMenu;
            LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
            if (llMenu == null) {
                break missingId;
            }

            id = R.id.zaloLayout;
            LinearLayout zaloLayout = ViewBindings.findChildViewById(rootView, id);
            if (zaloLayout == null) {
                break missingId;
            }

            id = R.id.zaloValue;
            TextView zaloValue = ViewBindings.findChildViewById(rootView, id);
            if (zaloValue == null) {
                break missingId;
            }

            id = R.id.telegramLayout;
            LinearLayout telegramLayout = ViewBindings.findChildViewById(rootView, id);
            if (telegramLayout == null) {
                break missingId;
            }

            id = R.id.telegramValue;
            TextView telegramValue = ViewBindings.findChildViewById(rootView, id);
            if (telegramValue == null) {
                break missingId;
            }

            id = R.id.telegramContent;
            TextView telegramContent = ViewBindings.findChildViewById(rootView, id);
            if (telegramContent == null) {
                break missingId;
            }

            id = R.id.phoneLayout;
            LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = R.id.phoneValue;
            TextView phoneValue = ViewBindings.findChildViewById(rootView, id);
            if (phoneValue == null) {
                break missingId;
            }

            id = R.id.phoneContent;
            TextView phoneContent = ViewBindings.findChildViewById(rootView, id);
            if (phoneContent == null) {
                break missingId;
            }

            id = R.id.emailLayout;
            LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.emailValue;
            TextView emailValue = ViewBindings.findChildViewById(rootView, id);
            if (emailValue == null) {
                break missingId;
            }

            id = R.id.emailContent;
            TextView emailContent = ViewBindings.findChildViewById(rootView, id);
            if (emailContent == null) {
                break missingId;
            }

            id = R.id.whatsappLayout;
            LinearLayout whatsappLayout = ViewBindings.findChildViewById(rootView, id);
            if (whatsappLayout == null) {
                break missingId;
            }

            id = R.id.whatsappValue;
            TextView whatsappValue = ViewBindings.findChildViewById(rootView, id);
            if (whatsappValue == null) {
                break missingId;
            }

            id = R.id.whatsappContent;
            TextView whatsappContent = ViewBindings.findChildViewById(rootView, id);
            if (whatsappContent == null) {
                break missingId;
            }

            id = R.id.facebookLayout;
            LinearLayout facebookLayout = ViewBindings.findChildViewById(rootView, id);
            if (facebookLayout == null) {
                break missingId;
            }

            id = R.id.facebookValue;
            TextView facebookValue = ViewBindings.findChildViewById(rootView, id);
            if (facebookValue == null) {
                break missingId;
            }

            id = R.id.facebookContent;
            TextView facebookContent = ViewBindings.findChildViewById(rootView, id);
            if (facebookContent == null) {
                break missingId;
            }

            id = R.id.wechatLayout;
            LinearLayout wechatLayout = ViewBindings.findChildViewById(rootView, id);
            if (wechatLayout == null) {
                break missingId;
            }

            id = R.id.wechatValue;
            TextView wechatValue = ViewBindings.findChildViewById(rootView, id);
            if (wechatValue == null) {
                break missingId;
            }

            id = R.id.wechatContent;
            TextView wechatContent = ViewBindings.findChildViewById(rootView, id);
            if (wechatContent == null) {
                break missingId;
            }

            id = R.id.qqLayout;
            LinearLayout qqLayout = ViewBindings.findChildViewById(rootView, id);
            if (qqLayout == null) {
                break missingId;
            }

            id = R.id.qqValue;
            TextView qqValue = ViewBindings.findChildViewById(rootView, id);
            if (qqValue == null) {
                break missingId;
            }

            id = R.id.qqContent;
            TextView qqContent = ViewBindings.findChildViewById(rootView, id);
            if (qqContent == null) {
                break missingId;
            }

            // The last row looked up; it is also exposed as otherContactRow.
            id = R.id.remarkLayout;
            LinearLayout remarkLayout = ViewBindings.findChildViewById(rootView, id);
            if (remarkLayout == null) {
                break missingId;
            }

            // The final required view; once it is found every local is non-null.
            id = R.id.contentBox;
            FrameLayout contentBox = ViewBindings.findChildViewById(rootView, id);
            if (contentBox == null) {
                break missingId;
            }

            // Passes the cast root twice, as rootView and as drawerLayout, which is what makes
            // those two fields one object; the argument order must match the constructor, since
            // many share a type and a swap would still compile.
            return new ActivityJoinCooperationBinding((DrawerLayout) rootView, drawerLayout, toolBar, fineBack, llMenu, zaloLayout, zaloValue, telegramLayout, telegramValue, telegramContent, phoneLayout, phoneValue, phoneContent, emailLayout, emailValue, emailContent, whatsappLayout, whatsappValue, whatsappContent, facebookLayout, facebookValue, facebookContent, wechatLayout, wechatValue, wechatContent, qqLayout, qqValue, qqContent, remarkLayout, contentBox);
        }
        // Converts the failing ID into a resource name of the form package:id/entry for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Not caught here, so it also propagates out of both inflate methods.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
