/*
 * Exposes a return_event_top tree as a ConstraintLayout root and six final child fields, three
 * images and three texts. inflate builds the tree and passes it to bind, which resolves the
 * children one by one and gives up at the first absent id. The constructor is public, so a binding
 * can also be assembled from views a caller already holds, with no lookup at all.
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

/** Binding for the return_event_top layout: the views its users read. */
public final class ReturnEventTopBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivBanner;
    public final ImageView ivTitle;
    public final TextView tvLevel;
    public final TextView tvMaxLevel;
    public final ImageView ivPeriod;
    public final TextView tvPeriod;

    public ReturnEventTopBinding(ConstraintLayout rootView, ImageView ivBanner, ImageView ivTitle, TextView tvLevel, TextView tvMaxLevel, ImageView ivPeriod, TextView tvPeriod) {
        this.rootView = rootView;
        this.ivBanner = ivBanner;
        this.ivTitle = ivTitle;
        this.tvLevel = tvLevel;
        this.tvMaxLevel = tvMaxLevel;
        this.ivPeriod = ivPeriod;
        this.tvPeriod = tvPeriod;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReturnEventTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReturnEventTopBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; addView attaches afterwards, so bind
        // receives the inflated root and not the parent.
        View root = inflater.inflate(R.layout.return_event_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReturnEventTopBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Ids and fields are linked only by which constant is assigned beside which local, so
            // moving a line changes both the field that is filled and the order of the checks.
            id = R.id.d;
            // The generic result is cast to the local's declared type, so a view of another class
            // under this id raises ClassCastException instead of yielding null.
            ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }

            id = R.id.c;
            ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.e;
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.f;
            TextView tvMaxLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxLevel == null) {
                break missingId;
            }

            id = R.id.b;
            ImageView ivPeriod = ViewBindings.findChildViewById(rootView, id);
            if (ivPeriod == null) {
                break missingId;
            }

            id = R.id.g;
            TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvPeriod == null) {
                break missingId;
            }

            return new ReturnEventTopBinding((ConstraintLayout) rootView, ivBanner, ivTitle, tvLevel, tvMaxLevel, ivPeriod, tvPeriod);
        }
        // id still holds the constant that failed, and its full resource name goes into the
        // exception, so a missing view ends the bind instead of leaving a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
