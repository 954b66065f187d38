/*
 * Binds the nav_tab layout the same way: inflate builds the tree, and bind looks up five children
 * by id and wraps them with the root. bind stops at the first lookup that returns null and throws
 * with that view's resource name. The public constructor skips these checks, so a binding built
 * through it directly may carry null or unrelated views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import app.ui.badge.BaseBadgeView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the nav_tab layout: the views its users read. */
public final class NavTabBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivNavIcon;
    public final TextView tvTitle;
    public final ImageView ivNotifyRedPoint;
    public final BaseBadgeView readCountView;
    public final Guideline guideline;

    /**
     * Takes views by position, and the two ImageView parameters share a type, so swapping them at
     * a call site still compiles.
     */
    public NavTabBinding(ConstraintLayout rootView, ImageView ivNavIcon, TextView tvTitle, ImageView ivNotifyRedPoint, BaseBadgeView readCountView, Guideline guideline) {
        this.rootView = rootView;
        this.ivNavIcon = ivNavIcon;
        this.tvTitle = tvTitle;
        this.ivNotifyRedPoint = ivNotifyRedPoint;
        this.readCountView = readCountView;
        this.guideline = guideline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavTabBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the view is added to it below only when
        // attachToParent is true, and a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.nav_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavTabBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order, so when several views are missing, the error names ivNavIcon
        // before tvTitle and so on.
        missingId: {
            id = R.id.ivNavIcon;
            ImageView ivNavIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivNavIcon == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ivNotifyRedPoint;
            ImageView ivNotifyRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivNotifyRedPoint == null) {
                break missingId;
            }

            id = R.id.readCountView;
            BaseBadgeView readCountView = ViewBindings.findChildViewById(rootView, id);
            if (readCountView == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root type throws a ClassCastException
            // here, after every lookup has already succeeded.
            return new NavTabBinding((ConstraintLayout) rootView, ivNavIcon, tvTitle, ivNotifyRedPoint, readCountView, guideline);
        }
        // Reached only through a break, so id is the first view found missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
