/*
 * Holds references to one inflated fragment_live_new_jackpot_history tree: the root FrameLayout
 * and ten required descendants, each kept in a final field. Both inflate overloads end in bind,
 * and bind also accepts a tree the caller inflated elsewhere. bind looks up the ten views by ID in
 * a fixed order and builds the object only after all of them are found, so no field of an instance
 * it returns is null. The first ID that cannot be found stops the lookup with a
 * NullPointerException that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import net.cachapa.expandablelayout.ExpandableLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_live_new_jackpot_history layout: the views its users read. */
public final class FragmentLiveNewJackpotHistoryBinding implements ViewBinding {
    /**
     * The root is not searched for by ID; bind casts the view it was given, so a root that is not
     * a FrameLayout fails with ClassCastException after every lookup has passed.
     */
    public final FrameLayout rootView;
    public final ExpandableLayout expandableList;
    public final ConstraintLayout clList;
    public final TextView tvHeaderStart;
    public final TextView tvHeaderAmount;
    public final RecyclerView rvJackpot;
    public final View emptyView;
    public final TextView emptyHint;
    public final View btnFilter;
    public final View vCover;
    public final ExpandableLayout expandableHistory;

    /**
     * Assigns the references without checks; the non-null guarantee comes only from bind, so a
     * direct caller must supply real views.
     */
    public FragmentLiveNewJackpotHistoryBinding(FrameLayout rootView, ExpandableLayout expandableList, ConstraintLayout clList, TextView tvHeaderStart, TextView tvHeaderAmount, RecyclerView rvJackpot, View emptyView, TextView emptyHint, View btnFilter, View vCover, ExpandableLayout expandableHistory) {
        this.rootView = rootView;
        this.expandableList = expandableList;
        this.clList = clList;
        this.tvHeaderStart = tvHeaderStart;
        this.tvHeaderAmount = tvHeaderAmount;
        this.rvJackpot = rvJackpot;
        this.emptyView = emptyView;
        this.emptyHint = emptyHint;
        this.btnFilter = btnFilter;
        this.vCover = vCover;
        this.expandableHistory = expandableHistory;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLiveNewJackpotHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater cannot build layout parameters for the root, so the root
        // keeps only what the layout itself declares.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLiveNewJackpotHistoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is always refused in this call so that inflate returns the layout's own root
        // rather than the parent; the parent still supplies layout parameters, and any adding is
        // done by hand below.
        View root = inflater.inflate(R.layout.fragment_live_new_jackpot_history, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLiveNewJackpotHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so a break leaves id naming the view
        // that failed, and the lookups after it are skipped.
        missingId: {
            id = R.id.expandableList;
            ExpandableLayout expandableList = ViewBindings.findChildViewById(rootView, id);
            if (expandableList == null) {
                break missingId;
            }

            id = R.id.clList;
            ConstraintLayout clList = ViewBindings.findChildViewById(rootView, id);
            if (clList == null) {
                break missingId;
            }

            id = R.id.tvHeaderStart;
            TextView tvHeaderStart = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderStart == null) {
                break missingId;
            }

            id = R.id.tvHeaderAmount;
            TextView tvHeaderAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderAmount == null) {
                break missingId;
            }

            id = R.id.rvJackpot;
            RecyclerView rvJackpot = ViewBindings.findChildViewById(rootView, id);
            if (rvJackpot == null) {
                break missingId;
            }

            id = R.id.emptyView;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.emptyHint;
            TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
            if (emptyHint == null) {
                break missingId;
            }

            id = R.id.btnFilter;
            View btnFilter = ViewBindings.findChildViewById(rootView, id);
            if (btnFilter == null) {
                break missingId;
            }

            id = R.id.vCover;
            View vCover = ViewBindings.findChildViewById(rootView, id);
            if (vCover == null) {
                break missingId;
            }

            id = R.id.expandableHistory;
            ExpandableLayout expandableHistory = ViewBindings.findChildViewById(rootView, id);
            if (expandableHistory == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the arguments are positional, so
            // swapping two views of the same type here would compile and bind them to the wrong
            // fields.
            return new FragmentLiveNewJackpotHistoryBinding((FrameLayout) rootView, expandableList, clList, tvHeaderStart, tvHeaderAmount, rvJackpot, emptyView, emptyHint, btnFilter, vCover, expandableHistory);
        }
        // The String can share the label's name because Java keeps labels apart from variables.
        // getResourceName yields package:type/name, so a missing tvHeaderAmount gives a message
        // ending in id/tvHeaderAmount.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
