/*
 * Gives typed access to the fragment_agent_tutorial layout, which exposes only its FrameLayout
 * root; inflate builds the tree and passes it straight to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_agent_tutorial layout: the views its users read. */
public final class FragmentAgentTutorialBinding implements ViewBinding {
    public final FrameLayout rootView;

    public FragmentAgentTutorialBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAgentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAgentTutorialBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_agent_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAgentTutorialBinding bind(@NonNull View rootView) {
        // No child is looked up, so this binding cannot fail on a missing ID; a root that is not a
        // FrameLayout throws ClassCastException at this cast.
        return new FragmentAgentTutorialBinding((FrameLayout) rootView);
    }
}
