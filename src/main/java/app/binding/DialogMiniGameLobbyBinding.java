/*
 * Gives typed access to the dialog_mini_game_lobby layout: a ConstraintLayout root, a second
 * ConstraintLayout held in contentView, a TextView, an ImageView and a RecyclerView. inflate turns
 * the layout into a view tree and passes its root to bind. bind finds the four children in a set
 * order and either builds the binding with all of them or throws for the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the dialog_mini_game_lobby layout: the views its users read. */
public final class DialogMiniGameLobbyBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * This is separate from rootView: rootView is what getRoot returns and what gets attached,
     * while contentView is looked up by its own id.
     */
    public final ConstraintLayout contentView;
    public final TextView tvTitle;
    public final ImageView ivCloseBtn;
    public final RecyclerView rvGameList;

    public DialogMiniGameLobbyBinding(ConstraintLayout rootView, ConstraintLayout contentView, TextView tvTitle, ImageView ivCloseBtn, RecyclerView rvGameList) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.tvTitle = tvTitle;
        this.ivCloseBtn = ivCloseBtn;
        this.rvGameList = rvGameList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMiniGameLobbyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMiniGameLobbyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Returns the layout's root rather than parent, because attachToRoot is false; the root
        // then goes to bind whether or not it was added.
        View root = inflater.inflate(R.layout.dialog_mini_game_lobby, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMiniGameLobbyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.contentView;
            ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ivCloseBtn;
            ImageView ivCloseBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseBtn == null) {
                break missingId;
            }

            id = R.id.rvGameList;
            // This is the last lookup. Reaching it means contentView, tvTitle and ivCloseBtn were
            // all found, so a miss here reports R.id.rvGameList.
            RecyclerView rvGameList = ViewBindings.findChildViewById(rootView, id);
            if (rvGameList == null) {
                break missingId;
            }

            return new DialogMiniGameLobbyBinding((ConstraintLayout) rootView, contentView, tvTitle, ivCloseBtn, rvGameList);
        }
        // Reached only through a break. getResourceName turns the int id back into its resource
        // name for the message, and it throws Resources.NotFoundException if rootView's Resources
        // do not hold that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
