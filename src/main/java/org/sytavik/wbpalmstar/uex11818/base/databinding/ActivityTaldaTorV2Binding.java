/*
 * Gives typed access to the activity_talda_tor_v2 layout, whose root is a DrawerLayout: inflate
 * builds the tree and bind checks that a header FrameLayout exists below the root. The root is
 * held twice, as rootView and as sheet, and both refer to the same object.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_talda_tor_v2 layout: the views its users read. */
public final class ActivityTaldaTorV2Binding implements ViewBinding {
    public final DrawerLayout rootView;
    /**
     * The same object as rootView; bind casts the root into it rather than searching, since a
     * child lookup never matches the root.
     */
    public final DrawerLayout sheet;
    public final FrameLayout header;

    public ActivityTaldaTorV2Binding(DrawerLayout rootView, DrawerLayout sheet, FrameLayout header) {
        this.rootView = rootView;
        this.sheet = sheet;
        this.header = header;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTaldaTorV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTaldaTorV2Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_talda_tor_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTaldaTorV2Binding bind(@NonNull View rootView) {
        // header is the only id looked up, so it is the only one an error message can name.
        int id = R.id.header;
        missingId: {
            // This cast runs before the header lookup, so a root that is not a DrawerLayout throws
            // ClassCastException, which the labeled block does not turn into the missing-view
            // error.
            DrawerLayout sheet = (DrawerLayout) rootView;

            id = R.id.header;
            FrameLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            return new ActivityTaldaTorV2Binding((DrawerLayout) rootView, sheet, header);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
