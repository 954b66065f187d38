/*
 * Wraps the root of the bet_fragment layout, the only view this binding exposes; inflate builds
 * the tree and bind only casts the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the bet_fragment layout (a bet page's container; its users read only the root). */
public final class BetFragmentBinding implements ViewBinding {
    public final FrameLayout rootView;

    public BetFragmentBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BetFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaches by hand after inflating so bind gets the layout root rather than the parent.
        View root = inflater.inflate(R.layout.bet_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up no IDs, so it never throws the missing-view exception. Any FrameLayout is accepted,
     * and a root of another type fails with ClassCastException.
     */
    @NonNull
    public static BetFragmentBinding bind(@NonNull View rootView) {
        return new BetFragmentBinding((FrameLayout) rootView);
    }
}
