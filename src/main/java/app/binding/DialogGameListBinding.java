/*
 * Binds four children of a tree rooted at a FrameLayout to typed fields: a ConstraintLayout, a
 * TextView, an ImageView and a RecyclerView. inflate always inflates without attaching, optionally
 * adds the root to a parent, then calls bind. bind checks each id in order and fails with the
 * resource name of the first missing one. Each binding refers to a single tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the dialog_game_list layout: the views its users read. */
public final class DialogGameListBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ConstraintLayout container;
    public final TextView tvTitle;
    public final ImageView ivClose;
    /**
     * bind only looks this view up, and it sets no adapter or layout manager on it.
     */
    public final RecyclerView rvGames;

    public DialogGameListBinding(FrameLayout rootView, ConstraintLayout container, TextView tvTitle, ImageView ivClose, RecyclerView rvGames) {
        this.rootView = rootView;
        this.container = container;
        this.tvTitle = tvTitle;
        this.ivClose = ivClose;
        this.rvGames = rvGames;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGameListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params only, because attachToRoot is always false; the explicit
     * addView runs when attachToParent is true and throws NullPointerException if parent is null.
     */
    @NonNull
    public static DialogGameListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_game_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run container, tvTitle, ivClose, rvGames. For example, a missing ivClose stops the
     * search at the third step, and the message names only ivClose.
     */
    @NonNull
    public static DialogGameListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rvGames;
            RecyclerView rvGames = ViewBindings.findChildViewById(rootView, id);
            if (rvGames == null) {
                break missingId;
            }

            // This is reached only after all four lookups succeed, and the cast fails if the root
            // is not a FrameLayout.
            return new DialogGameListBinding((FrameLayout) rootView, container, tvTitle, ivClose, rvGames);
        }
        // The failing id becomes its package:id/entry name here, for the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
