/*
 * Wraps the red envelope rain timer layout's views in one binding object. inflate builds the view
 * tree from the layout and passes it to bind, which looks up four required children by id and
 * stores them with the root. bind stops at the first id it cannot find and throws with that id's
 * resource name. spriteView and ivClose hold the same objects as animationView and closeView, so
 * both names reach the same views.
 */
package app.databinding;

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

/** Binding for the red_envelope_rain_timer layout: the views its users read. */
public final class RedEnvelopeRainTimerBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout redEnpRainTimer;
    public final IndependentSpriteAnimationView animationView;
    public final ImageView closeView;
    public final TextView tvTimer;
    /** The sprite and the close button under the names the rain timer reads them by. */
    public final IndependentSpriteAnimationView spriteView;
    public final ImageView ivClose;

    /**
     * Both alias fields are filled from the same arguments, so they always point at the views
     * passed here.
     */
    public RedEnvelopeRainTimerBinding(FrameLayout rootView, LinearLayout redEnpRainTimer, IndependentSpriteAnimationView animationView, ImageView closeView, TextView tvTimer) {
        this.rootView = rootView;
        this.redEnpRainTimer = redEnpRainTimer;
        this.animationView = animationView;
        this.closeView = closeView;
        this.tvTimer = tvTimer;
        this.spriteView = animationView;
        this.ivClose = closeView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RedEnvelopeRainTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RedEnvelopeRainTimerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachment off still uses parent for the layout params; the addView below
        // does the attaching, so parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.red_envelope_rain_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RedEnvelopeRainTimerBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block and skips the constructor; id still
        // holds that lookup's id, so the exception names the view that is missing.
        missingId: {
            id = R.id.redEnpRainTimer;
            LinearLayout redEnpRainTimer = ViewBindings.findChildViewById(rootView, id);
            if (redEnpRainTimer == null) {
                break missingId;
            }

            id = R.id.animationView;
            IndependentSpriteAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.closeView;
            ImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.tvTimer;
            TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvTimer == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new RedEnvelopeRainTimerBinding((FrameLayout) rootView, redEnpRainTimer, animationView, closeView, tvTimer);
        }
        // getResourceName turns the numeric id into a readable "package:type/name" string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
