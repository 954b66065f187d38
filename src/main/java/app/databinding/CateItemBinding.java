/*
 * Holds typed references to the views of the cate_item layout. inflate builds the view tree from
 * the layout and hands its root to bind, which looks up the six child views by ID in a fixed order
 * and passes them, with the root cast to LinearLayout, to the constructor. The first ID not found
 * stops the lookup and is reported by its resource name in a NullPointerException, so a binding
 * returned by bind has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the cate_item layout: the views its users read. */
public final class CateItemBinding implements ViewBinding {
    /**
     * Same object getRoot returns; bind fills it by casting the view it was given, so bind fails
     * with ClassCastException when that view is not a LinearLayout.
     */
    public final LinearLayout rootView;
    public final ImageView ivCpGame;
    public final TextView tvCateName;
    public final LinearLayout containerDateFilter;
    public final TextView tvDate;
    public final ImageView ivDateArrow;
    public final RecyclerView rvGames;

    /**
     * Stores the views as given without checking them; only bind guarantees that none is null.
     */
    public CateItemBinding(LinearLayout rootView, ImageView ivCpGame, TextView tvCateName, LinearLayout containerDateFilter, TextView tvDate, ImageView ivDateArrow, RecyclerView rvGames) {
        this.rootView = rootView;
        this.ivCpGame = ivCpGame;
        this.tvCateName = tvCateName;
        this.containerDateFilter = containerDateFilter;
        this.tvDate = tvDate;
        this.ivDateArrow = ivDateArrow;
        this.rvGames = rvGames;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CateItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CateItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach false, so it only supplies layout params for the root;
        // attaching is left to the addView below, which throws when attachToParent is true and
        // parent is null.
        View root = inflater.inflate(R.layout.cate_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CateItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break leaves id holding the ID that was not
        // found; for example, if tvDate is absent, the first three lookups succeed, id is
        // R.id.tvDate and the message names it.
        missingId: {
            id = R.id.ivCpGame;
            ImageView ivCpGame = ViewBindings.findChildViewById(rootView, id);
            if (ivCpGame == null) {
                break missingId;
            }

            id = R.id.tvCateName;
            TextView tvCateName = ViewBindings.findChildViewById(rootView, id);
            if (tvCateName == null) {
                break missingId;
            }

            id = R.id.containerDateFilter;
            LinearLayout containerDateFilter = ViewBindings.findChildViewById(rootView, id);
            if (containerDateFilter == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.ivDateArrow;
            ImageView ivDateArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDateArrow == null) {
                break missingId;
            }

            id = R.id.rvGames;
            RecyclerView rvGames = ViewBindings.findChildViewById(rootView, id);
            if (rvGames == null) {
                break missingId;
            }

            return new CateItemBinding((LinearLayout) rootView, ivCpGame, tvCateName, containerDateFilter, tvDate, ivDateArrow, rvGames);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
