/*
 * Wraps one inflated fragment_agent_info_helper view tree in three LinearLayout references plus
 * its ScrollView root. inflate builds the tree from the layout resource and passes it to bind.
 * bind looks up the children by id and returns an instance holding them. Every field set through
 * bind is non-null, because a failed lookup makes bind throw instead of returning.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_agent_info_helper layout: the views its users read. */
public final class FragmentAgentInfoHelperBinding implements ViewBinding {
    /**
     * bind casts the view it receives to ScrollView, so a root of any other type fails there with
     * ClassCastException before any field is set.
     */
    public final ScrollView rootView;
    public final LinearLayout container;
    public final LinearLayout itemContainer;
    public final LinearLayout secondaryLayout;

    /**
     * Stores each argument as given with no null or type check; only bind guarantees that all
     * three children were found.
     */
    public FragmentAgentInfoHelperBinding(ScrollView rootView, LinearLayout container, LinearLayout itemContainer, LinearLayout secondaryLayout) {
        this.rootView = rootView;
        this.container = container;
        this.itemContainer = itemContainer;
        this.secondaryLayout = secondaryLayout;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAgentInfoHelperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAgentInfoHelperBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater uses parent only to build the root's
        // layout params; the addView below does any attaching, and it needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_agent_info_helper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAgentInfoHelperBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves id naming the first absent view
        // and control falls to the throw after the block. Checks run container, itemContainer,
        // then secondaryLayout, so if the first two are both missing, the message names container.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.itemContainer;
            LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) {
                break missingId;
            }

            id = R.id.secondaryLayout;
            LinearLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondaryLayout == null) {
                break missingId;
            }

            return new FragmentAgentInfoHelperBinding((ScrollView) rootView, container, itemContainer, secondaryLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
