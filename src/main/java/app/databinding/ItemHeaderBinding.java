/*
 * Holds typed references to the six child views of the item_header layout, so callers read fields
 * instead of searching the view tree. inflate builds the layout and hands its root to bind. bind
 * looks up each child id in a fixed order, then either returns a binding or throws with the name
 * of the first id it could not find. The fields are final and are set once in the private
 * constructor, so a binding can only come from bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for item_header (ZenvoDexAdapter): only the views it reads.
 */
public final class ItemHeaderBinding implements ViewBinding {
    /**
     * The layout root, cast from the view passed to bind; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final TextView tvViewAll;
    @NonNull
    public final RecyclerView rvGames;

    /**
     * Private, so every instance has passed the lookups in bind first and no argument is null.
     */
    private ItemHeaderBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivIcon,
            @NonNull TextView tvTitle,
            @NonNull ImageView ivArrow,
            @NonNull TextView tvViewAll,
            @NonNull RecyclerView rvGames) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.ivArrow = ivArrow;
        this.tvViewAll = tvViewAll;
        this.rvGames = rvGames;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater. Passing false lets the parent supply
        // layout params while the addView below does the attaching. If attachToParent is true,
        // parent must not be null, because addView is called on it.
        View root = inflater.inflate(R.layout.item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was missing.
        int id;
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.tv_view_all;
            TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
            if (tvViewAll == null) {
                break missingId;
            }

            id = R.id.rv_games;
            RecyclerView rvGames = ViewBindings.findChildViewById(rootView, id);
            if (rvGames == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout.
            return new ItemHeaderBinding((ConstraintLayout) rootView, ivIcon, tvTitle, ivArrow, tvViewAll, rvGames);
        }
        // getResourceName returns the full package:id/name form, such as id/rv_games after the
        // package prefix, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
