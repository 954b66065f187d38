/*
 * Gives the message-read screen typed references to its views, with a DrawerLayout as root.
 * inflate builds activity_mine_my_msg_read, and bind resolves seven child views by id, from
 * toolBar to navigationView. bind passes them with the root to the constructor, or throws on the
 * first one absent. The root fills both rootView and drawer.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_mine_my_msg_read layout: the views its users read. */
public final class ActivityMineMyMsgReadBinding implements ViewBinding {
    public final DrawerLayout rootView;
    /**
     * Same object as rootView: the constructor assigns both from one argument, and bind never
     * looks up a drawer id.
     */
    public final DrawerLayout drawer;
    public final ConstraintLayout toolBar;
    public final ImageView logo;
    /**
     * contentPanel is an ImageView here; the check at bind's assignment fails with
     * ClassCastException if the layout puts another view class under this id.
     */
    public final ImageView contentPanel;
    public final TextView footerSubtitle;
    public final TextView footerTitle;
    public final TextView headerSubtitle;
    public final FrameLayout navigationView;

    /**
     * Eight parameters for nine fields, since drawer is copied from rootView.
     */
    public ActivityMineMyMsgReadBinding(DrawerLayout rootView, ConstraintLayout toolBar, ImageView logo, ImageView contentPanel, TextView footerSubtitle, TextView footerTitle, TextView headerSubtitle, FrameLayout navigationView) {
        this.rootView = rootView;
        this.drawer = rootView;
        this.toolBar = toolBar;
        this.logo = logo;
        this.contentPanel = contentPanel;
        this.footerSubtitle = footerSubtitle;
        this.footerTitle = footerTitle;
        this.headerSubtitle = headerSubtitle;
        this.navigationView = navigationView;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMineMyMsgReadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMineMyMsgReadBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so bind receives the DrawerLayout root itself. A true
        // attachToParent adds it with addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_mine_my_msg_read, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMineMyMsgReadBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the absent view. The order
        // here decides which view the message reports when several are absent.
        missingId: {
            id = R.id.toolBar;
            ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.contentPanel;
            ImageView contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = R.id.footerSubtitle;
            TextView footerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (footerSubtitle == null) {
                break missingId;
            }

            id = R.id.footerTitle;
            TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
            if (footerTitle == null) {
                break missingId;
            }

            id = R.id.headerSubtitle;
            TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (headerSubtitle == null) {
                break missingId;
            }

            id = R.id.navigationView;
            FrameLayout navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }

            // Runs only when all seven lookups succeed, and the DrawerLayout cast of the root
            // comes last.
            return new ActivityMineMyMsgReadBinding((DrawerLayout) rootView, toolBar, logo, contentPanel, footerSubtitle, footerTitle, headerSubtitle, navigationView);
        }
        // The resource name, for example ending in id/navigationView, replaces the bare integer in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
