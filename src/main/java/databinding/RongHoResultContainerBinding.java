/*
 * Binds the rong_ho_result_container layout by keeping typed references to six of its child views
 * plus the root. inflate builds the layout and passes the root to bind, and callers can also bind
 * an existing root directly. bind looks up each ID in a fixed order and stops at the first one it
 * cannot find, throwing NullPointerException with that ID's resource name. Only a fully resolved
 * set of views yields an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the rong_ho_result_container layout: the views its users read. */
public final class RongHoResultContainerBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * The six child fields form two parallel groups of the same shape: an ImageView, a TextView
     * and another ImageView, in the order the constructor takes them.
     */
    public final ImageView ivRongBg;
    public final TextView rongText;
    public final ImageView ivRongCard;
    public final ImageView ivHoBg;
    public final TextView hoText;
    public final ImageView ivHoCard;

    public RongHoResultContainerBinding(LinearLayout rootView, ImageView ivRongBg, TextView rongText, ImageView ivRongCard, ImageView ivHoBg, TextView hoText, ImageView ivHoCard) {
        this.rootView = rootView;
        this.ivRongBg = ivRongBg;
        this.rongText = rongText;
        this.ivRongCard = ivRongCard;
        this.ivHoBg = ivHoBg;
        this.hoText = hoText;
        this.ivHoCard = ivHoCard;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RongHoResultContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RongHoResultContainerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout parameters during inflation; the root is added
        // by hand below so the inflater returns the root and not the parent, and a null parent
        // with attachToParent true throws on addView.
        View root = inflater.inflate(R.layout.rong_ho_result_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RongHoResultContainerBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break carries the ID that failed; e.g. with
        // ivRongBg, rongText and ivRongCard present but ivHoBg missing, id is R.id.ivHoBg at the
        // break and hoText and ivHoCard are never searched.
        missingId: {
            id = R.id.ivRongBg;
            ImageView ivRongBg = ViewBindings.findChildViewById(rootView, id);
            if (ivRongBg == null) {
                break missingId;
            }

            id = R.id.rongText;
            TextView rongText = ViewBindings.findChildViewById(rootView, id);
            if (rongText == null) {
                break missingId;
            }

            id = R.id.ivRongCard;
            ImageView ivRongCard = ViewBindings.findChildViewById(rootView, id);
            if (ivRongCard == null) {
                break missingId;
            }

            id = R.id.ivHoBg;
            ImageView ivHoBg = ViewBindings.findChildViewById(rootView, id);
            if (ivHoBg == null) {
                break missingId;
            }

            id = R.id.hoText;
            TextView hoText = ViewBindings.findChildViewById(rootView, id);
            if (hoText == null) {
                break missingId;
            }

            id = R.id.ivHoCard;
            ImageView ivHoCard = ViewBindings.findChildViewById(rootView, id);
            if (ivHoCard == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new RongHoResultContainerBinding((LinearLayout) rootView, ivRongBg, rongText, ivRongCard, ivHoBg, hoText, ivHoCard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, so id here is always a required ID that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
