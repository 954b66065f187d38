/*
 * Wraps an inflated game_list layout and keeps direct references to seven of its child views: the
 * logo, the title, the clear icon, the toolbar group and three RecyclerViews. Callers therefore
 * reach them without repeated lookups. Both inflate overloads create the view hierarchy and pass
 * it to bind. bind looks up every child by id in a fixed order and builds the instance only when
 * all of them are present. getRoot returns the ConstraintLayout the hierarchy starts at.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for game_list (ZenvoDexFragment): only the views the fragment reads.
 */
public final class GameListBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, as the ViewBinding interface expects. It is the same
     * view that bind received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final Group groupToolbar;
    @NonNull
    public final RecyclerView rvCategory;
    @NonNull
    public final RecyclerView rvCategorySecondMenu;
    @NonNull
    public final RecyclerView rvGame;

    /**
     * Private, so instances come only from bind, which has already confirmed that every argument
     * was found under the root.
     */
    private GameListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivLogo,
            @NonNull TextView tvTitle,
            @NonNull ImageView ivClear,
            @NonNull Group groupToolbar,
            @NonNull RecyclerView rvCategory,
            @NonNull RecyclerView rvCategorySecondMenu,
            @NonNull RecyclerView rvGame) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.tvTitle = tvTitle;
        this.ivClear = ivClear;
        this.groupToolbar = groupToolbar;
        this.rvCategory = rvCategory;
        this.rvCategorySecondMenu = rvCategorySecondMenu;
        this.rvGame = rvGame;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached to nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater even when attaching: the parent only supplies layout
        // params, and the attach happens by hand just below. When attachToParent is true the
        // parent must be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.game_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path. id is set just
        // before each search, so it always holds the lookup that failed. Example: if iv_logo and
        // tv_title are found but iv_clear is not, the block is left with id equal to
        // R.id.iv_clear, and the lookups after it never run.
        missingId: {
            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.group_toolbar;
            Group groupToolbar = ViewBindings.findChildViewById(rootView, id);
            if (groupToolbar == null) {
                break missingId;
            }

            id = R.id.rv_category;
            RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
            if (rvCategory == null) {
                break missingId;
            }

            id = R.id.rv_category_second_menu;
            RecyclerView rvCategorySecondMenu = ViewBindings.findChildViewById(rootView, id);
            if (rvCategorySecondMenu == null) {
                break missingId;
            }

            id = R.id.rv_game;
            RecyclerView rvGame = ViewBindings.findChildViewById(rootView, id);
            if (rvGame == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new GameListBinding((ConstraintLayout) rootView, ivLogo, tvTitle, ivClear, groupToolbar, rvCategory, rvCategorySecondMenu, rvGame);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // exception message names the view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
