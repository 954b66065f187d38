/*
 * Gives typed access to the list in an inflated detail container layout. inflate builds the tree
 * and passes it to bind. bind fails fast with the resource name if the list is absent; otherwise
 * it returns a binding whose two list fields refer to one RecyclerView object.
 */
package org.sytavik.wbpalmstar.uex11818.origin_c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_home_detail_container layout: the views its users read (the list as recyclerView and rv). */
public final class FragmentHomeDetailContainerBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final RecyclerView recyclerView;
    public final RecyclerView rv;

    public FragmentHomeDetailContainerBinding(FrameLayout rootView, RecyclerView recyclerView, RecyclerView rv) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.rv = rv;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeDetailContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeDetailContainerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params during inflation. The view is added to it afterwards,
        // and only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home_detail_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeDetailContainerBinding bind(@NonNull View rootView) {
        int id;
        // There is a single lookup here. If it fails, id still holds R.id.recyclerView, so the
        // exception message names that resource.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The carousel page names the same list rv.
            RecyclerView rv = recyclerView;

            // The cast assumes the layout's root is a FrameLayout. Any other root type throws
            // ClassCastException here, even though the lookup succeeded.
            return new FragmentHomeDetailContainerBinding((FrameLayout) rootView, recyclerView, rv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
