/*
 * Holds typed references to the views of the fragment_promotion layout, so callers need no
 * findViewById calls. Either inflate overload turns the layout resource into a view tree and hands
 * its root to bind. bind looks up each of the eight required child views by id, stops at the first
 * one that is absent and throws; otherwise it builds the binding through the constructor. The
 * fields point at the live views of the inflated tree, so changes made through them show on screen
 * directly.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_promotion layout: the views its users read. */
public final class FragmentPromotionBinding implements ViewBinding {
    /**
     * Root of the inflated layout, the same object getRoot returns; bind casts it to
     * ConstraintLayout, so a root of any other type fails with ClassCastException.
     */
    public final ConstraintLayout rootView;
    public final TabLayout tabLayout;
    public final FrameLayout rlVCategoryLayout;
    public final RecyclerView vCategoryList;
    public final FrameLayout rlHCategoryLayout;
    public final RecyclerView hCategoryList;
    public final RecyclerView promotionList;
    public final Group noCollectGroup;
    public final TextView emptyText;

    /**
     * Arguments are assigned by position, so the three RecyclerView and two FrameLayout parameters
     * must come in this order; swapping two of the same type still compiles but points fields at
     * the wrong views.
     */
    public FragmentPromotionBinding(ConstraintLayout rootView, TabLayout tabLayout, FrameLayout rlVCategoryLayout, RecyclerView vCategoryList, FrameLayout rlHCategoryLayout, RecyclerView hCategoryList, RecyclerView promotionList, Group noCollectGroup, TextView emptyText) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.rlVCategoryLayout = rlVCategoryLayout;
        this.vCategoryList = vCategoryList;
        this.rlHCategoryLayout = rlHCategoryLayout;
        this.hCategoryList = hCategoryList;
        this.promotionList = promotionList;
        this.noCollectGroup = noCollectGroup;
        this.emptyText = emptyText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPromotionBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflater cannot build layout params for the root, so its
        // layout_width and layout_height are not applied until some parent adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPromotionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the root itself below, so here the
        // parent only supplies layout params; attachToParent true therefore needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_promotion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPromotionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so when a null result breaks out of the block id
        // holds the first missing view; with tabLayout and rlVCategoryLayout found but
        // vCategoryList absent, the message names vCategoryList.
        missingId: {
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.rlVCategoryLayout;
            FrameLayout rlVCategoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlVCategoryLayout == null) {
                break missingId;
            }

            id = R.id.vCategoryList;
            RecyclerView vCategoryList = ViewBindings.findChildViewById(rootView, id);
            if (vCategoryList == null) {
                break missingId;
            }

            id = R.id.rlHCategoryLayout;
            FrameLayout rlHCategoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlHCategoryLayout == null) {
                break missingId;
            }

            id = R.id.hCategoryList;
            RecyclerView hCategoryList = ViewBindings.findChildViewById(rootView, id);
            if (hCategoryList == null) {
                break missingId;
            }

            id = R.id.promotionList;
            RecyclerView promotionList = ViewBindings.findChildViewById(rootView, id);
            if (promotionList == null) {
                break missingId;
            }

            id = R.id.noCollectGroup;
            Group noCollectGroup = ViewBindings.findChildViewById(rootView, id);
            if (noCollectGroup == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            return new FragmentPromotionBinding((ConstraintLayout) rootView, tabLayout, rlVCategoryLayout, vCategoryList, rlHCategoryLayout, hCategoryList, promotionList, noCollectGroup, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
