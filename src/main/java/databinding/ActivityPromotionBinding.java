/*
 * Wraps the inflated activity_promotion tree. inflate builds it and passes the root to bind, which
 * finds toolbar, closeButton and fragmentContainer by id in that order. It returns a binding only
 * when all three exist, otherwise it throws with the name of the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_promotion layout: the views its users read. */
public final class ActivityPromotionBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, and only after the child lookups succeed.
     */
    public final LinearLayout rootView;
    /**
     * Held as plain View, so any view class with the toolbar id passes the lookup.
     */
    public final View toolbar;
    public final ImageView closeButton;
    /**
     * This class only finds the container; putting a fragment into it is left to callers.
     */
    public final FragmentContainerView fragmentContainer;

    public ActivityPromotionBinding(LinearLayout rootView, View toolbar, ImageView closeButton, FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.closeButton = closeButton;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches the root to parent only when attachToParent is true; a null parent with true throws
     * at addView.
     */
    @NonNull
    public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_promotion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPromotionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            return new ActivityPromotionBinding((LinearLayout) rootView, toolbar, closeButton, fragmentContainer);
        }
        // id still holds the failed lookup here, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
