/*
 * Holds typed references to the dialog_login_register layout's ConstraintLayout root and 22 of its
 * child views. Callers either inflate the layout, which hands the new root to bind, or call bind
 * on a root they already have. bind looks the children up by ID one at a time in a fixed order and
 * stops at the first one not found, throwing a NullPointerException that names that ID by its
 * resource name. When all are found it passes them, in constructor order, to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import org.sytavik.wbpalmstar.uex11818.base.R;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component.CustomTabView;

/**
 * Binding for the dialog_login_register layout; every field is non-null once bind returns.
 */
public final class DialogLoginRegisterBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns this same object.
     */
    public final ConstraintLayout rootView;
    /**
     * The declared type must match the layout element's class or a superclass of it, because bind
     * assigns the looked-up view to a CustomTabView local and the cast there throws
     * ClassCastException otherwise.
     */
    public final CustomTabView tabView;
    public final ViewPager2 viewPager;
    public final TextView btnLogin;
    public final ConstraintLayout clBtnLayout;
    public final ImageView ivCskh;
    public final TextView tvCskh;
    public final ImageView ivModeSwitch;
    public final TextView tvSwitch;
    public final TextView tvModeSwitch;
    public final ImageView ivGuest;
    public final TextView tvGuest;
    public final ImageView ivFb;
    public final TextView tvFb;
    public final ImageView ivGoogle;
    public final TextView tvGoogle;
    public final ImageView ivPromotion;
    public final TextView tvPromotion;
    /**
     * space, viewBackground and viewTabIndicator are typed as plain View, so bind only checks that
     * they exist and never fails on their class.
     */
    public final View space;
    public final ImageView ivClose;
    /**
     * Typed as the Material library's ShapeableImageView, so the matching layout element must be
     * that class or a subclass for bind to succeed.
     */
    public final ShapeableImageView ivBanner;
    public final View viewBackground;
    public final View viewTabIndicator;

    /**
     * Assigns the 23 arguments in order without checks; a binding built directly rather than
     * through bind may hold nulls.
     */
    public DialogLoginRegisterBinding(
            ConstraintLayout rootView,
            CustomTabView tabView,
            ViewPager2 viewPager,
            TextView btnLogin,
            ConstraintLayout clBtnLayout,
            ImageView ivCskh,
            TextView tvCskh,
            ImageView ivModeSwitch,
            TextView tvSwitch,
            TextView tvModeSwitch,
            ImageView ivGuest,
            TextView tvGuest,
            ImageView ivFb,
            TextView tvFb,
            ImageView ivGoogle,
            TextView tvGoogle,
            ImageView ivPromotion,
            TextView tvPromotion,
            View space,
            ImageView ivClose,
            ShapeableImageView ivBanner,
            View viewBackground,
            View viewTabIndicator) {
        this.rootView = rootView;
        this.tabView = tabView;
        this.viewPager = viewPager;
        this.btnLogin = btnLogin;
        this.clBtnLayout = clBtnLayout;
        this.ivCskh = ivCskh;
        this.tvCskh = tvCskh;
        this.ivModeSwitch = ivModeSwitch;
        this.tvSwitch = tvSwitch;
        this.tvModeSwitch = tvModeSwitch;
        this.ivGuest = ivGuest;
        this.tvGuest = tvGuest;
        this.ivFb = ivFb;
        this.tvFb = tvFb;
        this.ivGoogle = ivGoogle;
        this.tvGoogle = tvGoogle;
        this.ivPromotion = ivPromotion;
        this.tvPromotion = tvPromotion;
        this.space = space;
        this.ivClose = ivClose;
        this.ivBanner = ivBanner;
        this.viewBackground = viewBackground;
        this.viewTabIndicator = viewTabIndicator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoginRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater does not turn the root element's layout attributes into
        // layout params; they come from whatever container the root is added to later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoginRegisterBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attach is always false here so the parent only supplies layout params; the explicit
        // addView attaches instead, and throws when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.dialog_login_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoginRegisterBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the throw
        // below; for example, if ivFb is missing, the first eleven lookups succeed, id is
        // R.id.ivFb and the message names it.
        missingId: {
            id = R.id.tabView;
            CustomTabView tabView = ViewBindings.findChildViewById(rootView, id);
            if (tabView == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.btnLogin;
            TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.clBtnLayout;
            ConstraintLayout clBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (clBtnLayout == null) {
                break missingId;
            }

            id = R.id.ivCskh;
            ImageView ivCskh = ViewBindings.findChildViewById(rootView, id);
            if (ivCskh == null) {
                break missingId;
            }

            id = R.id.tvCskh;
            TextView tvCskh = ViewBindings.findChildViewById(rootView, id);
            if (tvCskh == null) {
                break missingId;
            }

            id = R.id.ivModeSwitch;
            ImageView ivModeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivModeSwitch == null) {
                break missingId;
            }

            id = R.id.tvSwitch;
            TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitch == null) {
                break missingId;
            }

            id = R.id.tvModeSwitch;
            TextView tvModeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvModeSwitch == null) {
                break missingId;
            }

            id = R.id.ivGuest;
            ImageView ivGuest = ViewBindings.findChildViewById(rootView, id);
            if (ivGuest == null) {
                break missingId;
            }

            id = R.id.tvGuest;
            TextView tvGuest = ViewBindings.findChildViewById(rootView, id);
            if (tvGuest == null) {
                break missingId;
            }

            id = R.id.ivFb;
            ImageView ivFb = ViewBindings.findChildViewById(rootView, id);
            if (ivFb == null) {
                break missingId;
            }

            id = R.id.tvFb;
            TextView tvFb = ViewBindings.findChildViewById(rootView, id);
            if (tvFb == null) {
                break missingId;
            }

            id = R.id.ivGoogle;
            ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
            if (ivGoogle == null) {
                break missingId;
            }

            id = R.id.tvGoogle;
            TextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
            if (tvGoogle == null) {
                break missingId;
            }

            id = R.id.ivPromotion;
            ImageView ivPromotion = ViewBindings.findChildViewById(rootView, id);
            if (ivPromotion == null) {
                break missingId;
            }

            id = R.id.tvPromotion;
            TextView tvPromotion = ViewBindings.findChildViewById(rootView, id);
            if (tvPromotion == null) {
                break missingId;
            }

            id = R.id.space;
            View space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivBanner;
            ShapeableImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }

            id = R.id.viewBackground;
            View viewBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewBackground == null) {
                break missingId;
            }

            id = R.id.viewTabIndicator;
            View viewTabIndicator = ViewBindings.findChildViewById(rootView, id);
            if (viewTabIndicator == null) {
                break missingId;
            }

            // Reached only when all 22 lookups succeeded; arguments must follow the constructor's
            // parameter order, since neighbouring parameters share a type and a swapped pair would
            // still compile.
            return new DialogLoginRegisterBinding((ConstraintLayout) rootView, tabView, viewPager, btnLogin, clBtnLayout, ivCskh, tvCskh, ivModeSwitch, tvSwitch, tvModeSwitch, ivGuest, tvGuest, ivFb, tvFb, ivGoogle, tvGoogle, ivPromotion, tvPromotion, space, ivClose, ivBanner, viewBackground, viewTabIndicator);
        }
        // getResourceName returns the package-qualified name of the ID, which makes the message
        // point at the layout entry; it throws Resources.NotFoundException when the ID is not a
        // known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
