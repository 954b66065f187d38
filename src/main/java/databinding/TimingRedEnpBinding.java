/*
 * Binds the timing_red_enp layout, keeping typed references to nine of its child views plus the
 * FrameLayout root. These comprise images, texts, two LinearLayouts and a sprite animation view.
 * inflate builds the layout and passes the root to bind, which can also be called on an existing
 * root. bind resolves the nine IDs in a fixed order and returns an instance only when all are
 * found. At the first ID it cannot find, it throws NullPointerException naming that ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.sytavik.wbpalmstar.uex11818.common.view.sprite.view.IndependentSpriteAnimationView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the timing_red_enp layout: the views its users read. */
public final class TimingRedEnpBinding implements ViewBinding {
    /**
     * getRoot returns this field, typed as FrameLayout, matching the cast in bind.
     */
    public final FrameLayout rootView;
    public final ImageView icon;
    public final ImageView closeButton;
    public final TextView titleText;
    public final TextView amountText;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public final TextView actionButton;
    public final TextView tipText;
    public final IndependentSpriteAnimationView animationView;

    public TimingRedEnpBinding(FrameLayout rootView, ImageView icon, ImageView closeButton, TextView titleText, TextView amountText, LinearLayout contentLayout, LinearLayout footerLayout, TextView actionButton, TextView tipText, IndependentSpriteAnimationView animationView) {
        this.rootView = rootView;
        this.icon = icon;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.amountText = amountText;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.actionButton = actionButton;
        this.tipText = tipText;
        this.animationView = animationView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimingRedEnpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimingRedEnpBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout parameters from it; the root is
        // attached by addView below, and a null parent with attachToParent true makes that call
        // throw.
        View root = inflater.inflate(R.layout.timing_red_enp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimingRedEnpBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order icon, closeButton, titleText, amountText, contentLayout,
        // footerLayout, actionButton, tipText, animationView; e.g. if only tipText is absent, the
        // first seven succeed, id is R.id.tipText at the break, animationView is never searched,
        // and the message names tipText.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            // The view found is cast to the declared type on assignment, so a view with this ID
            // that is not a LinearLayout throws ClassCastException rather than being treated as
            // missing.
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.actionButton;
            TextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.tipText;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.animationView;
            // The same assignment cast applies to this custom view type: a view with this ID that
            // is not an IndependentSpriteAnimationView throws ClassCastException.
            IndependentSpriteAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new TimingRedEnpBinding((FrameLayout) rootView, icon, closeButton, titleText, amountText, contentLayout, footerLayout, actionButton, tipText, animationView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only after a break, so the message names a required view that the root does not
        // contain.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
