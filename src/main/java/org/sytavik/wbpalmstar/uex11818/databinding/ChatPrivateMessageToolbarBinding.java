/*
 * Wraps the private chat toolbar layout: inflate builds the view tree and hands its root to bind,
 * which resolves the back icon, the game block, its text and its menu icon into public final
 * fields. bind checks each id in a fixed order and throws on the first one absent, so a binding it
 * returns never holds a null view. The root is stored twice, as rootView and as root, both the
 * same LinearLayout.
 */
package org.sytavik.wbpalmstar.uex11818.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the chat_private_message_toolbar layout (the private chat page's toolbar): the views its users read. */
public final class ChatPrivateMessageToolbarBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout root;
    public final ImageView back;
    public final LinearLayout game;
    public final TextView gameText;
    public final ImageView gameMenu;

    public ChatPrivateMessageToolbarBinding(LinearLayout rootView, ImageView back, LinearLayout game, TextView gameText, ImageView gameMenu) {
        this.rootView = rootView;
        this.root = rootView;
        this.back = back;
        this.game = game;
        this.gameText = gameText;
        this.gameMenu = gameMenu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatPrivateMessageToolbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root; attach set to true
        // would return parent instead. parent still supplies the layout params, and addView below
        // does the attaching.
        View root = inflater.inflate(R.layout.chat_private_message_toolbar, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatPrivateMessageToolbarBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still set to that view, so the error names the
        // first one missing: if game and game_menu were both absent, the message names game.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.game;
            LinearLayout game = ViewBindings.findChildViewById(rootView, id);
            if (game == null) {
                break missingId;
            }
            id = R.id.game_text;
            TextView gameText = ViewBindings.findChildViewById(rootView, id);
            if (gameText == null) {
                break missingId;
            }
            id = R.id.game_menu;
            ImageView gameMenu = ViewBindings.findChildViewById(rootView, id);
            if (gameMenu == null) {
                break missingId;
            }
            return new ChatPrivateMessageToolbarBinding((LinearLayout) rootView, back, game, gameText, gameMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
