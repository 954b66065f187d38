/*
 * Binds the item_live_gaming_table layout, whose CardView root holds one LiveTableTabView. inflate
 * creates the layout and bind fetches that single child by id, returning the binding or throwing
 * with the id's name if the child is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.cardview.widget.CardView;
import app.home.category2.LiveTableTabView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_live_gaming_table layout: the views its users read. */
public final class ItemLiveGamingTableBinding implements ViewBinding {
    public final CardView rootView;
    public final LiveTableTabView liveTable;

    /**
     * The public constructor takes views without checks; bind is the path that verifies them.
     */
    public ItemLiveGamingTableBinding(CardView rootView, LiveTableTabView liveTable) {
        this.rootView = rootView;
        this.liveTable = liveTable;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveGamingTableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLiveGamingTableBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding by hand means parent only provides layout params. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_live_gaming_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveGamingTableBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.liveTable;
            // The lookup searches below rootView, so the CardView root itself is never matched by
            // this id.
            LiveTableTabView liveTable = ViewBindings.findChildViewById(rootView, id);
            if (liveTable == null) {
                break missingId;
            }

            // rootView must be a CardView, or the cast throws.
            return new ItemLiveGamingTableBinding((CardView) rootView, liveTable);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
