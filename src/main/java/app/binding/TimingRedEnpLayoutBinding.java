/*
 * Binds a timing_red_enp_layout tree: a ConstraintLayout root with two images, a plain background
 * view and five texts, among them tvDays, tvHours and tvMinutes. inflate creates the tree,
 * attaches it only on request and passes it to bind, which resolves the eight children in field
 * order. Any absent child stops bind with an exception naming it, so a returned binding has every
 * field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the timing_red_enp_layout layout: the views its users read. */
public final class TimingRedEnpLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivArrow;
    /**
     * Typed as plain View, so any view class under this id passes the lookup, and only View
     * methods are available on it.
     */
    public final View contentBackground;
    public final ImageView ivClose;
    public final TextView tvTitle;
    public final TextView tvDescription;
    public final TextView tvDays;
    public final TextView tvHours;
    public final TextView tvMinutes;

    public TimingRedEnpLayoutBinding(ConstraintLayout rootView, ImageView ivArrow, View contentBackground, ImageView ivClose, TextView tvTitle, TextView tvDescription, TextView tvDays, TextView tvHours, TextView tvMinutes) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.contentBackground = contentBackground;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.tvDays = tvDays;
        this.tvHours = tvHours;
        this.tvMinutes = tvMinutes;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimingRedEnpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimingRedEnpLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; inflate returns the new root because attaching is
        // left to addView.
        View root = inflater.inflate(R.layout.timing_red_enp_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimingRedEnpLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run ivArrow, contentBackground, ivClose, tvTitle, tvDescription, then the three
        // time texts; the first null breaks out with id still on it.
        missingId: {
            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.contentBackground;
            View contentBackground = ViewBindings.findChildViewById(rootView, id);
            if (contentBackground == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            // tvDays, tvHours and tvMinutes are checked one after another, so if only tvHours is
            // absent the error names tvHours and tvMinutes is never looked up.
            id = R.id.tvDays;
            TextView tvDays = ViewBindings.findChildViewById(rootView, id);
            if (tvDays == null) {
                break missingId;
            }

            id = R.id.tvHours;
            TextView tvHours = ViewBindings.findChildViewById(rootView, id);
            if (tvHours == null) {
                break missingId;
            }

            id = R.id.tvMinutes;
            TextView tvMinutes = ViewBindings.findChildViewById(rootView, id);
            if (tvMinutes == null) {
                break missingId;
            }

            // All eight children are found by this point; the root cast comes last, so a root of
            // another class fails here with ClassCastException.
            return new TimingRedEnpLayoutBinding((ConstraintLayout) rootView, ivArrow, contentBackground, ivClose, tvTitle, tvDescription, tvDays, tvHours, tvMinutes);
        }
        // id is the failed lookup's constant, and getResourceName turns it into the full resource
        // name shown in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
