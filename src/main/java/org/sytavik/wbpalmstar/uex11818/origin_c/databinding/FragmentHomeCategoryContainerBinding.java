/*
 * Wraps an inflated category container layout so callers reach its category list and detail pager
 * as typed fields instead of looking views up by ID. A caller either inflates the layout through
 * inflate, which hands the new tree to bind, or passes an existing tree to bind directly. The
 * presence checks happen only in bind.
 */
package org.sytavik.wbpalmstar.uex11818.origin_c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_home_category_container layout: the views its users read. */
public final class FragmentHomeCategoryContainerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView rvCategory;
    public final ViewPager2 vpHomeDetail;

    /**
     * The constructor is public and checks nothing, so a binding built here skips bind's
     * missing-view test and can hold null fields.
     */
    public FragmentHomeCategoryContainerBinding(LinearLayout rootView, RecyclerView rvCategory, ViewPager2 vpHomeDetail) {
        this.rootView = rootView;
        this.rvCategory = rvCategory;
        this.vpHomeDetail = vpHomeDetail;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeCategoryContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeCategoryContainerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater take layout params from
        // parent without adding the view. The add happens below, only on request, and parent must
        // be non-null in that case because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_home_category_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeCategoryContainerBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID currently being looked for. After a break it therefore names the
        // first absent view, and the shared throw below reports exactly that one.
        missingId: {
            id = R.id.rvCategory;
            RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
            if (rvCategory == null) {
                break missingId;
            }

            id = R.id.vpHomeDetail;
            ViewPager2 vpHomeDetail = ViewBindings.findChildViewById(rootView, id);
            if (vpHomeDetail == null) {
                break missingId;
            }

            return new FragmentHomeCategoryContainerBinding((LinearLayout) rootView, rvCategory, vpHomeDetail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
