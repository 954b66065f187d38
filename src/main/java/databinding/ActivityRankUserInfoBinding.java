/*
 * Wraps the inflated activity_rank_user_info tree, whose root is a DrawerLayout. inflate builds
 * the tree and passes its root to bind. bind looks up eleven child views by id in a fixed order
 * and returns a binding only if every one is found; otherwise it throws naming the first missing
 * id. The root is held under two fields, rootView and drawerLayout, both set from the same
 * constructor argument, so no id lookup is done for the drawer itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.UserIdentityContainerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_rank_user_info layout: the views its users read. */
public final class ActivityRankUserInfoBinding implements ViewBinding {
    public final DrawerLayout rootView;
    /**
     * Same object as rootView. It has no constructor parameter of its own, so it can never differ
     * from getRoot().
     */
    public final DrawerLayout drawerLayout;
    /**
     * toolBar, backButton and menuButton are typed as plain View, so any view class with those ids
     * passes bind, and click handling works through View without a cast.
     */
    public final View toolBar;
    public final TextView titleView;
    public final View backButton;
    public final View menuButton;
    public final ImageView ivHeader;
    public final TextView nicknameView;
    public final TextView userNameView;
    /**
     * A view class from the app's vip package; bind checks only that a view with this id exists
     * and is of this class.
     */
    public final UserIdentityContainerView identityContainer;
    public final TextView balanceView;
    /**
     * Found and stored only; this class sets no adapter or layout manager on it.
     */
    public final RecyclerView recyclerView;
    public final FrameLayout drawerContent;

    /**
     * Takes the root plus eleven child views. drawerLayout is filled from rootView, so a caller
     * building the object directly cannot pass a different drawer.
     */
    public ActivityRankUserInfoBinding(DrawerLayout rootView, View toolBar, TextView titleView, View backButton, View menuButton, ImageView ivHeader, TextView nicknameView, TextView userNameView, UserIdentityContainerView identityContainer, TextView balanceView, RecyclerView recyclerView, FrameLayout drawerContent) {
        this.rootView = rootView;
        this.drawerLayout = rootView;
        this.toolBar = toolBar;
        this.titleView = titleView;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.ivHeader = ivHeader;
        this.nicknameView = nicknameView;
        this.userNameView = userNameView;
        this.identityContainer = identityContainer;
        this.balanceView = balanceView;
        this.recyclerView = recyclerView;
        this.drawerContent = drawerContent;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRankUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Adds the root to parent only when attachToParent is true; the parent passed to inflate still
     * shapes the root's layout params even when the root is not attached.
     */
    @NonNull
    public static ActivityRankUserInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_rank_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRankUserInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolBar;
            View toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.backButton;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.menuButton;
            View menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = R.id.ivHeader;
            ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.nicknameView;
            TextView nicknameView = ViewBindings.findChildViewById(rootView, id);
            if (nicknameView == null) {
                break missingId;
            }

            id = R.id.userNameView;
            TextView userNameView = ViewBindings.findChildViewById(rootView, id);
            if (userNameView == null) {
                break missingId;
            }

            id = R.id.identityContainer;
            UserIdentityContainerView identityContainer = ViewBindings.findChildViewById(rootView, id);
            if (identityContainer == null) {
                break missingId;
            }

            id = R.id.balanceView;
            TextView balanceView = ViewBindings.findChildViewById(rootView, id);
            if (balanceView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.drawerContent;
            FrameLayout drawerContent = ViewBindings.findChildViewById(rootView, id);
            if (drawerContent == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed. rootView is cast to DrawerLayout
            // here, so a root of another class fails with a ClassCastException even when every id
            // is present.
            return new ActivityRankUserInfoBinding((DrawerLayout) rootView, toolBar, titleView, backButton, menuButton, ivHeader, nicknameView, userNameView, identityContainer, balanceView, recyclerView, drawerContent);
        }
        // id still holds the lookup that failed, for example R.id.drawerContent if only the last
        // check missed, and getResourceName turns it into the name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
