/*
 * Binds the third_game_router_item layout, keeping its root and one child view named indicator.
 * inflate builds the layout and hands the root to bind. bind throws NullPointerException with the
 * ID's resource name if indicator cannot be found under the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the third_game_router_item layout: the views its users read. */
public final class ThirdGameRouterItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Typed only as View, so callers get no subclass methods without a cast of their own.
     */
    public final View indicator;

    public ThirdGameRouterItemBinding(LinearLayout rootView, View indicator) {
        this.rootView = rootView;
        this.indicator = indicator;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThirdGameRouterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThirdGameRouterItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return this layout's root; any attaching is done
        // by addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.third_game_router_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThirdGameRouterItemBinding bind(@NonNull View rootView) {
        int id;
        // With a single required ID, the only way out of this block other than the return is the
        // break for a missing indicator.
        missingId: {
            id = R.id.indicator;
            View indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ThirdGameRouterItemBinding((LinearLayout) rootView, indicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name of the missing ID goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
