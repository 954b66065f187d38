/*
 * Wraps the activity_chat_private_message layout: inflate builds the view tree and hands its root
 * to bind, which looks up five required child views by id and wraps the toolbar_layout child in
 * its own ChatPrivateMessageToolbarBinding. The result is an object holding them all in final
 * fields. The root must be a DrawerLayout and is stored twice, as rootView and as
 * chatPrivateMessageDrawer. If a looked-up id is absent, bind stops at the first one and throws a
 * NullPointerException naming it.
 */
package org.sytavik.wbpalmstar.uex11818.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_chat_private_message layout (ChatPrivateMessageActivity): the views its users read. */
public final class ActivityChatPrivateMessageBinding implements ViewBinding {
    public final DrawerLayout rootView;
    public final DrawerLayout chatPrivateMessageDrawer;
    public final View chatPrivateMessageStatusBar;
    public final ChatPrivateMessageToolbarBinding toolbarLayout;
    public final TextView chatPrivateMessageTitle;
    public final TextView chatPrivateMessageStatus;
    public final FrameLayout chatPrivateMessageMenu;

    public ActivityChatPrivateMessageBinding(DrawerLayout rootView, View chatPrivateMessageStatusBar,
            ChatPrivateMessageToolbarBinding toolbarLayout, TextView chatPrivateMessageTitle,
            TextView chatPrivateMessageStatus, FrameLayout chatPrivateMessageMenu) {
        this.rootView = rootView;
        // The drawer is the root itself, not a child, so both fields hold the same object and the
        // constructor takes no separate drawer argument.
        this.chatPrivateMessageDrawer = rootView;
        this.chatPrivateMessageStatusBar = chatPrivateMessageStatusBar;
        this.toolbarLayout = toolbarLayout;
        this.chatPrivateMessageTitle = chatPrivateMessageTitle;
        this.chatPrivateMessageStatus = chatPrivateMessageStatus;
        this.chatPrivateMessageMenu = chatPrivateMessageMenu;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatPrivateMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatPrivateMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach: a given parent only supplies layout params,
        // and the addView below does the attaching, which fails if attachToParent is true and
        // parent is null.
        View root = inflater.inflate(R.layout.activity_chat_private_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatPrivateMessageBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores id before its lookup, so a null result breaks out of this labeled block
        // with id still holding the missing view's id for the message below.
        missingId: {
            id = R.id.chat_private_message_status_bar;
            View chatPrivateMessageStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (chatPrivateMessageStatusBar == null) {
                break missingId;
            }
            id = R.id.toolbar_layout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // The toolbar child is wrapped by its own binding at this point, after its lookup
            // succeeds and before the title and status lookups run.
            ChatPrivateMessageToolbarBinding binding_toolbarLayout = ChatPrivateMessageToolbarBinding.bind(toolbarLayout);
            id = R.id.chat_private_message_title;
            TextView chatPrivateMessageTitle = ViewBindings.findChildViewById(rootView, id);
            if (chatPrivateMessageTitle == null) {
                break missingId;
            }
            id = R.id.chat_private_message_status;
            TextView chatPrivateMessageStatus = ViewBindings.findChildViewById(rootView, id);
            if (chatPrivateMessageStatus == null) {
                break missingId;
            }
            id = R.id.chat_private_message_menu;
            FrameLayout chatPrivateMessageMenu = ViewBindings.findChildViewById(rootView, id);
            if (chatPrivateMessageMenu == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the inflated root is not a DrawerLayout.
            return new ActivityChatPrivateMessageBinding((DrawerLayout) rootView, chatPrivateMessageStatusBar,
                    binding_toolbarLayout, chatPrivateMessageTitle, chatPrivateMessageStatus, chatPrivateMessageMenu);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
