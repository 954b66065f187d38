/*
 * Wraps the inflated activity_promotion_detail tree. inflate builds it and hands the root to bind,
 * which looks up toolbar, backButton and fragmentContainer by id and builds the binding only when
 * all are found. The first missing id is reported in a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_promotion_detail layout: the views its users read. */
public final class ActivityPromotionDetailBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Unlike the toolbar in ActivityPromotionBinding, this one is typed ConstraintLayout, so the
     * view with this id must be a ConstraintLayout or bind throws a ClassCastException.
     */
    public final ConstraintLayout toolbar;
    public final ImageView backButton;
    /**
     * A plain FrameLayout, not a FragmentContainerView; bind only checks that it exists.
     */
    public final FrameLayout fragmentContainer;

    public ActivityPromotionDetailBinding(LinearLayout rootView, ConstraintLayout toolbar, ImageView backButton, FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.backButton = backButton;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPromotionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the root to parent itself when attachToParent is
     * true, so a null parent with true fails at addView.
     */
    @NonNull
    public static ActivityPromotionDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_promotion_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPromotionDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; the cast of the root to LinearLayout
            // happens after them.
            return new ActivityPromotionDetailBinding((LinearLayout) rootView, toolbar, backButton, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
