/*
 * Holds typed references to the fragment_home_start_page layout's FrameLayout root and 17 of its
 * child views. inflate builds the layout and passes its root to bind, or callers bind a root they
 * already have. bind looks up each child by ID in a fixed order; the first one not found stops it
 * with a NullPointerException naming that ID, and otherwise every view goes, in constructor order,
 * to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_home_start_page layout: the views its users read. */
public final class FragmentHomeStartPageBinding implements ViewBinding {
    /**
     * The view bind was given, cast to FrameLayout; getRoot returns this same object.
     */
    public final FrameLayout rootView;
    /**
     * Typed as NestedScrollView, so the layout's scrollView element must be that class or a
     * subclass, or the cast in bind throws ClassCastException.
     */
    public final NestedScrollView scrollView;
    public final LinearLayout homeMenuContainer;
    public final TextView tvOther;
    /**
     * Service, update, gift and join-group each come as a LinearLayout with an ImageView and a
     * TextView, held as separate fields so callers can reach the icon and label directly as well
     * as the row.
     */
    public final LinearLayout llService;
    public final ImageView ivService;
    public final TextView tvService;
    public final LinearLayout llUpdate;
    public final ImageView ivUpdate;
    public final TextView tvUpdate;
    public final LinearLayout llGift;
    public final ImageView ivGift;
    public final TextView tvGift;
    public final LinearLayout llJoinGroup;
    public final ImageView ivJoinGroup;
    public final TextView tvJoinGroup;
    /**
     * tvPlatformName and tvPlatformNameWithDescribe are two separate required views; bind fails if
     * either one is absent.
     */
    public final TextView tvPlatformName;
    public final TextView tvPlatformNameWithDescribe;

    /**
     * Assigns the 18 arguments as given, with no null checks; only bind guarantees that every
     * field is set.
     */
    public FragmentHomeStartPageBinding(FrameLayout rootView, NestedScrollView scrollView, LinearLayout homeMenuContainer, TextView tvOther, LinearLayout llService, ImageView ivService, TextView tvService, LinearLayout llUpdate, ImageView ivUpdate, TextView tvUpdate, LinearLayout llGift, ImageView ivGift, TextView tvGift, LinearLayout llJoinGroup, ImageView ivJoinGroup, TextView tvJoinGroup, TextView tvPlatformName, TextView tvPlatformNameWithDescribe) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.homeMenuContainer = homeMenuContainer;
        this.tvOther = tvOther;
        this.llService = llService;
        this.ivService = ivService;
        this.tvService = tvService;
        this.llUpdate = llUpdate;
        this.ivUpdate = ivUpdate;
        this.tvUpdate = tvUpdate;
        this.llGift = llGift;
        this.ivGift = ivGift;
        this.tvGift = tvGift;
        this.llJoinGroup = llJoinGroup;
        this.ivJoinGroup = ivJoinGroup;
        this.tvJoinGroup = tvJoinGroup;
        this.tvPlatformName = tvPlatformName;
        this.tvPlatformNameWithDescribe = tvPlatformNameWithDescribe;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeStartPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater does not apply the root element's layout attributes
        // as layout params; they come from the container the root is later added to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeStartPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false even when a parent is given, so the parent only supplies layout params;
        // addView attaches, and throws when attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.fragment_home_start_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeStartPageBinding bind(@NonNull View rootView) {
        // Set before each search, so after a break it still holds the ID that was not found.
        int id;
        // Breaking out of the labeled block skips the return and reaches the throw; for example,
        // if ivGift is missing, the first ten lookups succeed, id is R.id.ivGift and the message
        // names it.
        missingId: {
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.homeMenuContainer;
            LinearLayout homeMenuContainer = ViewBindings.findChildViewById(rootView, id);
            if (homeMenuContainer == null) {
                break missingId;
            }

            id = R.id.tvOther;
            TextView tvOther = ViewBindings.findChildViewById(rootView, id);
            if (tvOther == null) {
                break missingId;
            }

            id = R.id.llService;
            LinearLayout llService = ViewBindings.findChildViewById(rootView, id);
            if (llService == null) {
                break missingId;
            }

            id = R.id.ivService;
            ImageView ivService = ViewBindings.findChildViewById(rootView, id);
            if (ivService == null) {
                break missingId;
            }

            id = R.id.tvService;
            TextView tvService = ViewBindings.findChildViewById(rootView, id);
            if (tvService == null) {
                break missingId;
            }

            id = R.id.llUpdate;
            LinearLayout llUpdate = ViewBindings.findChildViewById(rootView, id);
            if (llUpdate == null) {
                break missingId;
            }

            id = R.id.ivUpdate;
            ImageView ivUpdate = ViewBindings.findChildViewById(rootView, id);
            if (ivUpdate == null) {
                break missingId;
            }

            id = R.id.tvUpdate;
            TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdate == null) {
                break missingId;
            }

            id = R.id.llGift;
            LinearLayout llGift = ViewBindings.findChildViewById(rootView, id);
            if (llGift == null) {
                break missingId;
            }

            id = R.id.ivGift;
            ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }

            id = R.id.tvGift;
            TextView tvGift = ViewBindings.findChildViewById(rootView, id);
            if (tvGift == null) {
                break missingId;
            }

            id = R.id.llJoinGroup;
            LinearLayout llJoinGroup = ViewBindings.findChildViewById(rootView, id);
            if (llJoinGroup == null) {
                break missingId;
            }

            id = R.id.ivJoinGroup;
            ImageView ivJoinGroup = ViewBindings.findChildViewById(rootView, id);
            if (ivJoinGroup == null) {
                break missingId;
            }

            id = R.id.tvJoinGroup;
            TextView tvJoinGroup = ViewBindings.findChildViewById(rootView, id);
            if (tvJoinGroup == null) {
                break missingId;
            }

            id = R.id.tvPlatformName;
            TextView tvPlatformName = ViewBindings.findChildViewById(rootView, id);
            if (tvPlatformName == null) {
                break missingId;
            }

            id = R.id.tvPlatformNameWithDescribe;
            TextView tvPlatformNameWithDescribe = ViewBindings.findChildViewById(rootView, id);
            if (tvPlatformNameWithDescribe == null) {
                break missingId;
            }

            // Reached only when all 17 lookups succeeded; arguments must follow the constructor's
            // parameter order, because many neighbours share a type and a swap would compile but
            // bind the wrong view.
            return new FragmentHomeStartPageBinding((FrameLayout) rootView, scrollView, homeMenuContainer, tvOther, llService, ivService, tvService, llUpdate, ivUpdate, tvUpdate, llGift, ivGift, tvGift, llJoinGroup, ivJoinGroup, tvJoinGroup, tvPlatformName, tvPlatformNameWithDescribe);
        }
        // getResourceName gives the package-qualified name of the failing ID for the message, and
        // throws Resources.NotFoundException when the ID is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
