/*
 * Wraps the inflated activity_promotion_instructions tree. bind finds the titleBar view, wraps it
 * in a nested LayoutTitleBarBinding, then finds fragmentContainer. It returns a binding only when
 * both ids exist, otherwise it throws with the name of the first missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_promotion_instructions layout: the views its users read. */
public final class ActivityPromotionInstructionsBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * A nested binding rather than a view, built by LayoutTitleBarBinding.bind from the view found
     * under the titleBar id; the title bar's own views are reached through it.
     */
    public final LayoutTitleBarBinding titleBar;
    public final FrameLayout fragmentContainer;

    public ActivityPromotionInstructionsBinding(LinearLayout rootView, LayoutTitleBarBinding titleBar, FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPromotionInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPromotionInstructionsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_promotion_instructions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPromotionInstructionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.titleBar;
            // Found as plain View so it can be handed on to the nested binding whatever its class.
            View titleBarView = ViewBindings.findChildViewById(rootView, id);
            if (titleBarView == null) {
                break missingId;
            }
            // Runs before the fragmentContainer lookup, so any failure inside the nested bind
            // comes first.
            LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both lookups, and titleBar is passed as
            // the nested binding, not its view.
            return new ActivityPromotionInstructionsBinding((LinearLayout) rootView, titleBar, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
