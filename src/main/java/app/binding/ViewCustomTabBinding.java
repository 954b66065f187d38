/*
 * Wraps the custom tab layout, a ConstraintLayout root holding a divider view and the tab
 * RecyclerView. Inflate builds the views and bind finds both children, throwing if either is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the view_custom_tab layout; every field is non-null once bind returns.
 */
public final class ViewCustomTabBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View vDivider;
    public final RecyclerView rvTabs;

    public ViewCustomTabBinding(
            ConstraintLayout rootView,
            View vDivider,
            RecyclerView rvTabs) {
        this.rootView = rootView;
        this.vDivider = vDivider;
        this.rvTabs = rvTabs;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCustomTabBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below by hand, so the
        // returned view is always the layout root.
        View root = inflater.inflate(R.layout.view_custom_tab, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomTabBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id on the missing view; vDivider is checked
        // before rvTabs.
        missingId: {
            id = R.id.vDivider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            id = R.id.rvTabs;
            RecyclerView rvTabs = ViewBindings.findChildViewById(rootView, id);
            if (rvTabs == null) {
                break missingId;
            }

            // A root of any type other than ConstraintLayout fails this cast.
            return new ViewCustomTabBinding((ConstraintLayout) rootView, vDivider, rvTabs);
        }
        // The message carries the resource name of the missing id, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
