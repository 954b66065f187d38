/*
 * Binds the game_item layout, whose root is a ConstraintLayout, to nine required descendant views,
 * including a nested RecyclerView. inflate produces the tree and calls bind, which can also wrap a
 * tree inflated elsewhere. bind finds the nine views by ID in declaration order and constructs the
 * binding only when every one exists; otherwise it throws a NullPointerException naming the first
 * ID it could not find.
 */
package app.databinding;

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

/** Binding for the game_item layout: the views its users read. */
public final class GameItemBinding implements ViewBinding {
    /**
     * Root ConstraintLayout taken from bind's argument by a cast, not by a lookup.
     */
    public final ConstraintLayout rootView;
    public final ImageView ivGameIcon;
    public final TextView tvGameName;
    public final ImageView ivHot;
    public final TextView tvStatus;
    public final TextView tvTurnNum;
    /**
     * A nested RecyclerView resolved like any other view; bind gives it no adapter or layout
     * manager.
     */
    public final RecyclerView rvOpenNumbers;
    public final ImageView ivTimeIcon;
    public final TextView tvCountdown;
    /**
     * Typed as a plain View, so any view class under this ID satisfies bind.
     */
    public final View viewBottomSpace;

    public GameItemBinding(ConstraintLayout rootView, ImageView ivGameIcon, TextView tvGameName, ImageView ivHot, TextView tvStatus, TextView tvTurnNum, RecyclerView rvOpenNumbers, ImageView ivTimeIcon, TextView tvCountdown, View viewBottomSpace) {
        this.rootView = rootView;
        this.ivGameIcon = ivGameIcon;
        this.tvGameName = tvGameName;
        this.ivHot = ivHot;
        this.tvStatus = tvStatus;
        this.tvTurnNum = tvTurnNum;
        this.rvOpenNumbers = rvOpenNumbers;
        this.ivTimeIcon = ivTimeIcon;
        this.tvCountdown = tvCountdown;
        this.viewBottomSpace = viewBottomSpace;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: no layout parameters from a container and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated detached so bind gets this layout's root; a given parent still shapes
        // the root's layout parameters.
        View root = inflater.inflate(R.layout.game_item, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent makes addView throw.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break out of this block leaves the failing ID in it.
        missingId: {
            id = R.id.ivGameIcon;
            ImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivGameIcon == null) {
                break missingId;
            }

            id = R.id.tvGameName;
            TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
            if (tvGameName == null) {
                break missingId;
            }

            id = R.id.ivHot;
            ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
            if (ivHot == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvTurnNum;
            TextView tvTurnNum = ViewBindings.findChildViewById(rootView, id);
            if (tvTurnNum == null) {
                break missingId;
            }

            id = R.id.rvOpenNumbers;
            RecyclerView rvOpenNumbers = ViewBindings.findChildViewById(rootView, id);
            if (rvOpenNumbers == null) {
                break missingId;
            }

            id = R.id.ivTimeIcon;
            ImageView ivTimeIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTimeIcon == null) {
                break missingId;
            }

            id = R.id.tvCountdown;
            TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountdown == null) {
                break missingId;
            }

            id = R.id.viewBottomSpace;
            View viewBottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomSpace == null) {
                break missingId;
            }

            // All nine views were found; several arguments share the ImageView or TextView type,
            // so their positions must match the constructor exactly.
            return new GameItemBinding((ConstraintLayout) rootView, ivGameIcon, tvGameName, ivHot, tvStatus, tvTurnNum, rvOpenNumbers, ivTimeIcon, tvCountdown, viewBottomSpace);
        }
        // For example, a missing tvCountdown breaks after seven successful lookups, skips
        // viewBottomSpace and yields a message ending in id/tvCountdown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
