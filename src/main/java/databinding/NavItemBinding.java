/*
 * Holds typed references to the views of the nav_item layout so callers avoid repeated id lookups.
 * Both inflate methods build the view tree and hand its root to bind, which resolves each required
 * child by id. bind either returns a filled binding or throws, naming the first id it could not
 * find. Callers may also call bind directly on a view that already holds this layout. Every field
 * is final and set once, so a binding always reflects the tree it was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.badge.BaseBadgeView;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the nav_item layout: one bottom bar tab (icon, title, red point, unread count).
 */
public final class NavItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given view to this type, so a root of any other type
     * fails there with a ClassCastException.
     */
    public final ConstraintLayout rootView;
    public final Guideline guideline;
    public final ImageView ivNavIcon;
    public final ImageView ivNotifyRedPoint;
    public final BaseBadgeView readCountView;
    public final TextView tvTitle;

    /**
     * Private, so outside code gets instances only through inflate or bind, which check every
     * child first.
     */
    private NavItemBinding(
            ConstraintLayout rootView,
            Guideline guideline,
            ImageView ivNavIcon,
            ImageView ivNotifyRedPoint,
            BaseBadgeView readCountView,
            TextView tvTitle) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.ivNavIcon = ivNavIcon;
        this.ivNotifyRedPoint = ivNotifyRedPoint;
        this.readCountView = readCountView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavItemBinding inflate(@NonNull LayoutInflater inflater,
                                         ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater derive layout params from it without adding
        // the view, and the add happens below only when asked. A true flag with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.nav_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavItemBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id tried, so breaking out of this block leaves it set to the
        // first missing view, which the message below reports.
        missingId: {
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }
            id = R.id.iv_nav_icon;
            ImageView ivNavIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivNavIcon == null) {
                break missingId;
            }
            id = R.id.iv_notify_red_point;
            ImageView ivNotifyRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivNotifyRedPoint == null) {
                break missingId;
            }
            id = R.id.read_count_view;
            BaseBadgeView readCountView = ViewBindings.findChildViewById(rootView, id);
            if (readCountView == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            return new NavItemBinding((ConstraintLayout) rootView, guideline, ivNavIcon,
                    ivNotifyRedPoint, readCountView, tvTitle);
        }
        // Turns the numeric id into its resource name, for example one ending in id/tv_title when
        // the title view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
