/*
 * Keeps typed references to the title text and the list of the tab_page layout. inflate builds the
 * layout and passes its root to bind, and bind resolves the two child IDs in order. bind throws
 * NullPointerException naming the first ID that cannot be found, so a returned instance always has
 * both views set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the tab_page layout (HomeTabAdapter: a game category title over its games, two a row). */
public final class TabPageBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView title;
    public final RecyclerView recyclerView;

    public TabPageBinding(LinearLayout rootView, TextView title, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.title = title;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater returns the root itself because attachToRoot is false; attaching, when
        // asked, is done by addView, which throws on a null parent.
        View root = inflater.inflate(R.layout.tab_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPageBinding bind(@NonNull View rootView) {
        int id;
        // title is searched before recyclerView, so when both are missing the message names title;
        // id is set before each search so the break leaves it on the ID that failed.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout, otherwise
            // ClassCastException.
            return new TabPageBinding((LinearLayout) rootView, title, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The numeric ID becomes its resource name so the message says which view the layout
        // lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
