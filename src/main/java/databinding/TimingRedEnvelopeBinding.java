/*
 * Binds the timing_red_envelope layout, keeping its FrameLayout root, a nested FrameLayout and a
 * sprite animation view. inflate builds the layout and passes the root to bind. bind looks up the
 * two child IDs in order and throws NullPointerException naming the first one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import org.sytavik.wbpalmstar.uex11818.common.view.sprite.view.IndependentSpriteAnimationView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the timing_red_envelope layout: the views its users read. */
public final class TimingRedEnvelopeBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * A FrameLayout found by ID inside the root; it is a separate view from rootView and a plain
     * view reference, not a binding object.
     */
    public final FrameLayout timingRedEnp;
    public final IndependentSpriteAnimationView spriteView;

    public TimingRedEnvelopeBinding(FrameLayout rootView, FrameLayout timingRedEnp, IndependentSpriteAnimationView spriteView) {
        this.rootView = rootView;
        this.timingRedEnp = timingRedEnp;
        this.spriteView = spriteView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimingRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimingRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater returns this layout's root because attachToRoot is false; attaching is done
        // by addView, which throws on a null parent.
        View root = inflater.inflate(R.layout.timing_red_envelope, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimingRedEnvelopeBinding bind(@NonNull View rootView) {
        int id;
        // timingRedEnp is checked first, so when both views are missing the message names it; id
        // is set before each search so the break leaves it on the failing ID.
        missingId: {
            id = R.id.timingRedEnp;
            FrameLayout timingRedEnp = ViewBindings.findChildViewById(rootView, id);
            if (timingRedEnp == null) {
                break missingId;
            }

            id = R.id.spriteView;
            IndependentSpriteAnimationView spriteView = ViewBindings.findChildViewById(rootView, id);
            if (spriteView == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new TimingRedEnvelopeBinding((FrameLayout) rootView, timingRedEnp, spriteView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Only a missing required view reaches this throw; the resource name identifies it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
