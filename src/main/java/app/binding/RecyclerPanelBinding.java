/*
 * Binds the recycler panel layout to its single RecyclerView, with a RelativeLayout as the root.
 * inflate inflates res.LayoutIds.recyclerPanel, attaches it to the parent if asked, and passes the
 * inflated root to bind. bind finds the list among the root's descendants, throws a
 * NullPointerException naming its id if it is absent, and only then casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPanelBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final RecyclerView list;

    public RecyclerPanelBinding(
            RelativeLayout rootView,
            RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        // The parent provides LayoutParams; manual attachment keeps bind working on the layout
        // root rather than on the parent.
        View root = inflater.inflate(res.LayoutIds.recyclerPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The only required child. If it is missing, the break leaves id set to this value, so
            // the error names the list.
            id = res.ViewIds.recyclerPanelList;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens only after the list is found, so a wrong root
            // type fails with ClassCastException.
            return new RecyclerPanelBinding((RelativeLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
