/*
 * Binds the fragment_nav_mine view tree: a root FrameLayout and thirteen required descendants,
 * among them a DrawerLayout, two SpriteSheetView instances and a TimingRedEnpCountDownTimer from
 * the app's own view classes. inflate creates the tree and delegates to bind, which also accepts a
 * tree the caller inflated. bind resolves the thirteen IDs one after another and builds the
 * instance only when none is missing, so its fields are never null when it returns. A missing ID
 * stops the lookup at that point and raises a NullPointerException carrying that ID's resource
 * name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.TimingRedEnpCountDownTimer;
import org.sytavik.wbpalmstar.uex11818.common.view.sprite.view.SpriteSheetView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_nav_mine layout: the views its users read. */
public final class FragmentNavMineBinding implements ViewBinding {
    /**
     * The outer FrameLayout handed to bind; the DrawerLayout field below is a separate descendant,
     * not the root.
     */
    public final FrameLayout rootView;
    public final DrawerLayout drawerLayout;
    public final ConstraintLayout clMineContent;
    public final LinearLayout llProfileBarButtons;
    public final ConstraintLayout clProfileBarDepositBtn;
    public final SpriteSheetView ivDepositAnim;
    public final ConstraintLayout clProfileBarWithdrawBtn;
    public final SpriteSheetView ivWithdrawAnim;
    public final ConstraintLayout clProfileBar88PayBtn;
    public final TimingRedEnpCountDownTimer timingRedEnpTimer;
    public final ImageView ivAgentEnter;
    public final RecyclerView rvMenu;
    /**
     * A second FrameLayout, found by ID inside the tree; it is distinct from rootView even though
     * the two share a type.
     */
    public final FrameLayout drawerContent;
    public final LinearLayout llDrawerMenu;

    /**
     * Fourteen parameters in field order, stored without checks; only bind makes sure each one
     * exists.
     */
    public FragmentNavMineBinding(FrameLayout rootView, DrawerLayout drawerLayout, ConstraintLayout clMineContent, LinearLayout llProfileBarButtons, ConstraintLayout clProfileBarDepositBtn, SpriteSheetView ivDepositAnim, ConstraintLayout clProfileBarWithdrawBtn, SpriteSheetView ivWithdrawAnim, ConstraintLayout clProfileBar88PayBtn, TimingRedEnpCountDownTimer timingRedEnpTimer, ImageView ivAgentEnter, RecyclerView rvMenu, FrameLayout drawerContent, LinearLayout llDrawerMenu) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.clMineContent = clMineContent;
        this.llProfileBarButtons = llProfileBarButtons;
        this.clProfileBarDepositBtn = clProfileBarDepositBtn;
        this.ivDepositAnim = ivDepositAnim;
        this.clProfileBarWithdrawBtn = clProfileBarWithdrawBtn;
        this.ivWithdrawAnim = ivWithdrawAnim;
        this.clProfileBar88PayBtn = clProfileBar88PayBtn;
        this.timingRedEnpTimer = timingRedEnpTimer;
        this.ivAgentEnter = ivAgentEnter;
        this.rvMenu = rvMenu;
        this.drawerContent = drawerContent;
        this.llDrawerMenu = llDrawerMenu;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNavMineBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNavMineBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching is wanted, because inflate with true would return
        // the parent; the view is added separately instead, so bind always receives this layout's
        // root.
        View root = inflater.inflate(R.layout.fragment_nav_mine, parent, false);
        if (attachToParent) {
            // Throws on a null parent, so callers that ask to attach must pass a container.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNavMineBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so when a step breaks out of this labeled block,
        // id still holds the ID that was absent.
        missingId: {
            id = R.id.drawerLayout;
            // The lookup runs under rootView rather than on it, so the root's own ID never
            // satisfies it.
            DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = R.id.clMineContent;
            ConstraintLayout clMineContent = ViewBindings.findChildViewById(rootView, id);
            if (clMineContent == null) {
                break missingId;
            }

            id = R.id.llProfileBarButtons;
            LinearLayout llProfileBarButtons = ViewBindings.findChildViewById(rootView, id);
            if (llProfileBarButtons == null) {
                break missingId;
            }

            id = R.id.clProfileBarDepositBtn;
            ConstraintLayout clProfileBarDepositBtn = ViewBindings.findChildViewById(rootView, id);
            if (clProfileBarDepositBtn == null) {
                break missingId;
            }

            id = R.id.ivDepositAnim;
            SpriteSheetView ivDepositAnim = ViewBindings.findChildViewById(rootView, id);
            if (ivDepositAnim == null) {
                break missingId;
            }

            id = R.id.clProfileBarWithdrawBtn;
            ConstraintLayout clProfileBarWithdrawBtn = ViewBindings.findChildViewById(rootView, id);
            if (clProfileBarWithdrawBtn == null) {
                break missingId;
            }

            id = R.id.ivWithdrawAnim;
            SpriteSheetView ivWithdrawAnim = ViewBindings.findChildViewById(rootView, id);
            if (ivWithdrawAnim == null) {
                break missingId;
            }

            id = R.id.clProfileBar88PayBtn;
            ConstraintLayout clProfileBar88PayBtn = ViewBindings.findChildViewById(rootView, id);
            if (clProfileBar88PayBtn == null) {
                break missingId;
            }

            id = R.id.timingRedEnpTimer;
            // The generic lookup takes its class from the variable, so a view with this ID but of
            // another type fails at runtime with ClassCastException, not with the missing-view
            // error.
            TimingRedEnpCountDownTimer timingRedEnpTimer = ViewBindings.findChildViewById(rootView, id);
            if (timingRedEnpTimer == null) {
                break missingId;
            }

            id = R.id.ivAgentEnter;
            ImageView ivAgentEnter = ViewBindings.findChildViewById(rootView, id);
            if (ivAgentEnter == null) {
                break missingId;
            }

            id = R.id.rvMenu;
            RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
            if (rvMenu == null) {
                break missingId;
            }

            id = R.id.drawerContent;
            FrameLayout drawerContent = ViewBindings.findChildViewById(rootView, id);
            if (drawerContent == null) {
                break missingId;
            }

            id = R.id.llDrawerMenu;
            LinearLayout llDrawerMenu = ViewBindings.findChildViewById(rootView, id);
            if (llDrawerMenu == null) {
                break missingId;
            }

            // Runs only after all thirteen lookups succeed; the rootView cast assumes the layout's
            // top element is a FrameLayout.
            return new FragmentNavMineBinding((FrameLayout) rootView, drawerLayout, clMineContent, llProfileBarButtons, clProfileBarDepositBtn, ivDepositAnim, clProfileBarWithdrawBtn, ivWithdrawAnim, clProfileBar88PayBtn, timingRedEnpTimer, ivAgentEnter, rvMenu, drawerContent, llDrawerMenu);
        }
        // Worked case: if ivAgentEnter is absent, the nine lookups before it pass and the tenth
        // breaks. rvMenu, drawerContent and llDrawerMenu are never searched, and the message ends
        // in id/ivAgentEnter.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
