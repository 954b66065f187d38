/*
 * Binds the casino lobby fragment layout, rooted in a NestedScrollView, to sixteen children. These
 * are a ConstraintLayout, a banner image, four RecyclerViews, a FrameLayout, and three sets of
 * ImageView, TextView and Group named NoRecordBig, NoRecordMiddle and NoRecordSmall. Both inflate
 * methods inflate the layout and call bind. bind looks up each child below the root in field order
 * and stops at the first missing one with a NullPointerException naming its id. The fields are
 * public and final, so callers read views straight off the binding.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_casino_lobby layout: the views its users read. */
public final class FragmentCasinoLobbyBinding implements ViewBinding {
    /**
     * A NestedScrollView accepts a single direct child. At most one of the sixteen views is
     * therefore a direct child, and the rest are found deeper in the tree by the descendant search
     * in bind.
     */
    public final NestedScrollView rootView;
    public final ConstraintLayout layoutContent;
    public final ImageView ivBanner;
    public final RecyclerView rvLobbyCategory;
    public final RecyclerView rvGoodRoadCategory;
    /**
     * containerLiveGameCategory and rvLiveGameCategory are each resolved from the root. bind does
     * not check whether the RecyclerView lies inside the FrameLayout.
     */
    public final FrameLayout containerLiveGameCategory;
    public final RecyclerView rvLiveGameCategory;
    public final RecyclerView rvLobbyGames;
    public final ImageView ivNoRecordBig;
    public final TextView tvNoRecordBig;
    /**
     * A ConstraintLayout Group sets the visibility of the views it references. bind only resolves
     * the Group and never reads which views it references, so the binding keeps each size's Group,
     * ImageView and TextView as three separate fields.
     */
    public final Group groupNoRecordBig;
    public final ImageView ivNoRecordMiddle;
    public final TextView tvNoRecordMiddle;
    public final Group groupNoRecordMiddle;
    public final ImageView ivNoRecordSmall;
    public final TextView tvNoRecordSmall;
    public final Group groupNoRecordSmall;

    /**
     * Takes every view as given, with no null checks. Instances made by bind have all seventeen
     * fields set.
     */
    public FragmentCasinoLobbyBinding(NestedScrollView rootView, ConstraintLayout layoutContent, ImageView ivBanner, RecyclerView rvLobbyCategory, RecyclerView rvGoodRoadCategory, FrameLayout containerLiveGameCategory, RecyclerView rvLiveGameCategory, RecyclerView rvLobbyGames, ImageView ivNoRecordBig, TextView tvNoRecordBig, Group groupNoRecordBig, ImageView ivNoRecordMiddle, TextView tvNoRecordMiddle, Group groupNoRecordMiddle, ImageView ivNoRecordSmall, TextView tvNoRecordSmall, Group groupNoRecordSmall) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.ivBanner = ivBanner;
        this.rvLobbyCategory = rvLobbyCategory;
        this.rvGoodRoadCategory = rvGoodRoadCategory;
        this.containerLiveGameCategory = containerLiveGameCategory;
        this.rvLiveGameCategory = rvLiveGameCategory;
        this.rvLobbyGames = rvLobbyGames;
        this.ivNoRecordBig = ivNoRecordBig;
        this.tvNoRecordBig = tvNoRecordBig;
        this.groupNoRecordBig = groupNoRecordBig;
        this.ivNoRecordMiddle = ivNoRecordMiddle;
        this.tvNoRecordMiddle = tvNoRecordMiddle;
        this.groupNoRecordMiddle = groupNoRecordMiddle;
        this.ivNoRecordSmall = ivNoRecordSmall;
        this.tvNoRecordSmall = tvNoRecordSmall;
        this.groupNoRecordSmall = groupNoRecordSmall;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as passing a null parent with attachToParent false: no parent-built layout params and
     * no attaching.
     */
    @NonNull
    public static FragmentCasinoLobbyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCasinoLobbyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so inflate returns the layout root, not parent. parent, when
        // given, only supplies the root's layout params.
        View root = inflater.inflate(R.layout.fragment_casino_lobby, parent, false);
        // Needs a non-null parent when true; otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCasinoLobbyBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so the error path can name the view that failed.
        int id;
        missingId: {
            id = R.id.layoutContent;
            // The generic result is cast on assignment. A view with this id but another class
            // throws ClassCastException here, not the missing-id error.
            ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.ivBanner;
            ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }

            id = R.id.rvLobbyCategory;
            RecyclerView rvLobbyCategory = ViewBindings.findChildViewById(rootView, id);
            if (rvLobbyCategory == null) {
                break missingId;
            }

            id = R.id.rvGoodRoadCategory;
            RecyclerView rvGoodRoadCategory = ViewBindings.findChildViewById(rootView, id);
            if (rvGoodRoadCategory == null) {
                break missingId;
            }

            id = R.id.containerLiveGameCategory;
            FrameLayout containerLiveGameCategory = ViewBindings.findChildViewById(rootView, id);
            if (containerLiveGameCategory == null) {
                break missingId;
            }

            id = R.id.rvLiveGameCategory;
            RecyclerView rvLiveGameCategory = ViewBindings.findChildViewById(rootView, id);
            if (rvLiveGameCategory == null) {
                break missingId;
            }

            id = R.id.rvLobbyGames;
            RecyclerView rvLobbyGames = ViewBindings.findChildViewById(rootView, id);
            if (rvLobbyGames == null) {
                break missingId;
            }

            id = R.id.ivNoRecordBig;
            ImageView ivNoRecordBig = ViewBindings.findChildViewById(rootView, id);
            if (ivNoRecordBig == null) {
                break missingId;
            }

            id = R.id.tvNoRecordBig;
            TextView tvNoRecordBig = ViewBindings.findChildViewById(rootView, id);
            if (tvNoRecordBig == null) {
                break missingId;
            }

            id = R.id.groupNoRecordBig;
            // Group lookups use the same id search as ordinary views, so a Group missing from the
            // layout fails binding just as a missing ImageView would.
            Group groupNoRecordBig = ViewBindings.findChildViewById(rootView, id);
            if (groupNoRecordBig == null) {
                break missingId;
            }

            id = R.id.ivNoRecordMiddle;
            ImageView ivNoRecordMiddle = ViewBindings.findChildViewById(rootView, id);
            if (ivNoRecordMiddle == null) {
                break missingId;
            }

            id = R.id.tvNoRecordMiddle;
            TextView tvNoRecordMiddle = ViewBindings.findChildViewById(rootView, id);
            if (tvNoRecordMiddle == null) {
                break missingId;
            }

            id = R.id.groupNoRecordMiddle;
            Group groupNoRecordMiddle = ViewBindings.findChildViewById(rootView, id);
            if (groupNoRecordMiddle == null) {
                break missingId;
            }

            id = R.id.ivNoRecordSmall;
            ImageView ivNoRecordSmall = ViewBindings.findChildViewById(rootView, id);
            if (ivNoRecordSmall == null) {
                break missingId;
            }

            id = R.id.tvNoRecordSmall;
            TextView tvNoRecordSmall = ViewBindings.findChildViewById(rootView, id);
            if (tvNoRecordSmall == null) {
                break missingId;
            }

            id = R.id.groupNoRecordSmall;
            Group groupNoRecordSmall = ViewBindings.findChildViewById(rootView, id);
            if (groupNoRecordSmall == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups succeed. The NestedScrollView cast follows
            // them.
            return new FragmentCasinoLobbyBinding((NestedScrollView) rootView, layoutContent, ivBanner, rvLobbyCategory, rvGoodRoadCategory, containerLiveGameCategory, rvLiveGameCategory, rvLobbyGames, ivNoRecordBig, tvNoRecordBig, groupNoRecordBig, ivNoRecordMiddle, tvNoRecordMiddle, groupNoRecordMiddle, ivNoRecordSmall, tvNoRecordSmall, groupNoRecordSmall);
        }
        // Example: if groupNoRecordMiddle is the first absent id, the ten lookups before it
        // succeeded and the five after it never ran. The message then names groupNoRecordMiddle's
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
