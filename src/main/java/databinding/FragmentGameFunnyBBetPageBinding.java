/*
 * Wraps one inflated fragment_game_funny_b_bet_page view tree in thirty-four typed child
 * references plus its ConstraintLayout root. inflate builds the tree and hands it to bind. bind
 * looks each child up by id in field order and returns a fully populated instance. It throws on
 * the first id it cannot find, so callers never receive a partly filled binding. Many fields share
 * a type, and several are held only as plain View, so which reference is which depends entirely on
 * the order of arguments passed to the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.view.ExtendableMenuButton;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.view.FunnyCountDownView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_game_funny_b_bet_page layout: the views its users read. */
public final class FragmentGameFunnyBBetPageBinding implements ViewBinding {
    /**
     * bind casts whatever root it is given to ConstraintLayout, so a layout whose top element is
     * another class fails with ClassCastException rather than the missing-view error.
     */
    public final ConstraintLayout rootView;
    public final TextView titleBar;
    public final TextView turnNumberText;
    /**
     * Must be a FunnyCountDownView or a subclass in the layout, because bind's generic lookup is
     * cast to this type on assignment.
     */
    public final FunnyCountDownView countDownTimer;
    /**
     * timerEndAnchor, dtTimerAnchor and the other fields typed View are held only as View. bind
     * accepts a view of any class for these ids, and callers that need a subclass method must cast
     * the view themselves.
     */
    public final View timerEndAnchor;
    public final View dtTimerAnchor;
    public final TextView balanceText;
    /**
     * The view under this id must be an ExtendableMenuButton, or the assignment in bind throws
     * ClassCastException.
     */
    public final ExtendableMenuButton menuButton;
    public final LinearLayout banLayout;
    public final TextView banText;
    public final View resultTopAnchor;
    public final View resultSideAnchor;
    public final View dtResultTopAnchor;
    public final View dtResultSideAnchor;
    public final View k3ResultStartAnchor;
    public final LinearLayout resultContent;
    public final TextView resultView;
    public final LinearLayout resultInfoLayout;
    public final FrameLayout clFunnyBBetResultLayout;
    public final RelativeLayout rlFunnyBetResultAnimLayout;
    public final ImageView ivFunnyBetWinEffect;
    public final LinearLayout rewardLayout;
    public final TextView winAmountText;
    public final ImageView betImage;
    public final ImageView chipAnimView;
    public final TextView vRoadMap;
    public final LinearLayout measuredPanel;
    /**
     * This is the androidx.legacy Space, not android.widget.Space, so the view in the layout must
     * be of this class for the lookup's cast to succeed.
     */
    public final Space bottomSpace;
    public final FrameLayout betBackground;
    public final ImageView chipImage;
    public final TextView betView;
    public final LinearLayout bottomBar;
    public final View topMask;
    public final View menuMask;
    public final View bottomMask;

    /**
     * Arguments are positional and many share a type, so swapping two TextViews or two Views
     * compiles without complaint and binds the wrong references. No argument is checked for null;
     * only the bind path guarantees all thirty-five are present.
     */
    public FragmentGameFunnyBBetPageBinding(ConstraintLayout rootView, TextView titleBar, TextView turnNumberText, FunnyCountDownView countDownTimer, View timerEndAnchor, View dtTimerAnchor, TextView balanceText, ExtendableMenuButton menuButton, LinearLayout banLayout, TextView banText, View resultTopAnchor, View resultSideAnchor, View dtResultTopAnchor, View dtResultSideAnchor, View k3ResultStartAnchor, LinearLayout resultContent, TextView resultView, LinearLayout resultInfoLayout, FrameLayout clFunnyBBetResultLayout, RelativeLayout rlFunnyBetResultAnimLayout, ImageView ivFunnyBetWinEffect, LinearLayout rewardLayout, TextView winAmountText, ImageView betImage, ImageView chipAnimView, TextView vRoadMap, LinearLayout measuredPanel, Space bottomSpace, FrameLayout betBackground, ImageView chipImage, TextView betView, LinearLayout bottomBar, View topMask, View menuMask, View bottomMask) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.turnNumberText = turnNumberText;
        this.countDownTimer = countDownTimer;
        this.timerEndAnchor = timerEndAnchor;
        this.dtTimerAnchor = dtTimerAnchor;
        this.balanceText = balanceText;
        this.menuButton = menuButton;
        this.banLayout = banLayout;
        this.banText = banText;
        this.resultTopAnchor = resultTopAnchor;
        this.resultSideAnchor = resultSideAnchor;
        this.dtResultTopAnchor = dtResultTopAnchor;
        this.dtResultSideAnchor = dtResultSideAnchor;
        this.k3ResultStartAnchor = k3ResultStartAnchor;
        this.resultContent = resultContent;
        this.resultView = resultView;
        this.resultInfoLayout = resultInfoLayout;
        this.clFunnyBBetResultLayout = clFunnyBBetResultLayout;
        this.rlFunnyBetResultAnimLayout = rlFunnyBetResultAnimLayout;
        this.ivFunnyBetWinEffect = ivFunnyBetWinEffect;
        this.rewardLayout = rewardLayout;
        this.winAmountText = winAmountText;
        this.betImage = betImage;
        this.chipAnimView = chipAnimView;
        this.vRoadMap = vRoadMap;
        this.measuredPanel = measuredPanel;
        this.bottomSpace = bottomSpace;
        this.betBackground = betBackground;
        this.chipImage = chipImage;
        this.betView = betView;
        this.bottomBar = bottomBar;
        this.topMask = topMask;
        this.menuMask = menuMask;
        this.bottomMask = bottomMask;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same root that bind received, for the lifetime of this instance.
        return rootView;
    }

    @NonNull
    public static FragmentGameFunnyBBetPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build the root's layout params from, so the
        // root's own layout attributes are not applied, and the returned tree is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGameFunnyBBetPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching is requested; parent here only shapes the
        // root's layout params.
        View root = inflater.inflate(R.layout.fragment_game_funny_b_bet_page, parent, false);
        if (attachToParent) {
            // Runs before bind, so if bind then throws for a missing view, the root has already
            // been added to parent and stays there. attachToParent true with a null parent throws
            // NullPointerException on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGameFunnyBBetPageBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the last id tried survives a break and can be
        // reported.
        int id;
        missingId: {
            // The thirty-four checks run in the order of the fields, titleBar first and bottomMask
            // last. If both titleBar and bottomMask are absent, the exception names titleBar, and
            // bottomMask is never looked up.
            id = R.id.titleBar;
            TextView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.turnNumberText;
            TextView turnNumberText = ViewBindings.findChildViewById(rootView, id);
            if (turnNumberText == null) {
                break missingId;
            }

            id = R.id.countDownTimer;
            // findChildViewById returns its generic type, so this assignment casts to
            // FunnyCountDownView; a view of another class under this id throws ClassCastException
            // here, not the missing-view NullPointerException.
            FunnyCountDownView countDownTimer = ViewBindings.findChildViewById(rootView, id);
            if (countDownTimer == null) {
                break missingId;
            }

            id = R.id.timerEndAnchor;
            // Anchors are looked up as plain View, so only their presence is checked, never their
            // class.
            View timerEndAnchor = ViewBindings.findChildViewById(rootView, id);
            if (timerEndAnchor == null) {
                break missingId;
            }

            id = R.id.dtTimerAnchor;
            View dtTimerAnchor = ViewBindings.findChildViewById(rootView, id);
            if (dtTimerAnchor == null) {
                break missingId;
            }

            id = R.id.balanceText;
            TextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) {
                break missingId;
            }

            id = R.id.menuButton;
            // ExtendableMenuButton assignment casts the same way as countDownTimer above.
            ExtendableMenuButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = R.id.banLayout;
            LinearLayout banLayout = ViewBindings.findChildViewById(rootView, id);
            if (banLayout == null) {
                break missingId;
            }

            id = R.id.banText;
            TextView banText = ViewBindings.findChildViewById(rootView, id);
            if (banText == null) {
                break missingId;
            }

            id = R.id.resultTopAnchor;
            View resultTopAnchor = ViewBindings.findChildViewById(rootView, id);
            if (resultTopAnchor == null) {
                break missingId;
            }

            id = R.id.resultSideAnchor;
            View resultSideAnchor = ViewBindings.findChildViewById(rootView, id);
            if (resultSideAnchor == null) {
                break missingId;
            }

            id = R.id.dtResultTopAnchor;
            View dtResultTopAnchor = ViewBindings.findChildViewById(rootView, id);
            if (dtResultTopAnchor == null) {
                break missingId;
            }

            id = R.id.dtResultSideAnchor;
            View dtResultSideAnchor = ViewBindings.findChildViewById(rootView, id);
            if (dtResultSideAnchor == null) {
                break missingId;
            }

            id = R.id.k3ResultStartAnchor;
            View k3ResultStartAnchor = ViewBindings.findChildViewById(rootView, id);
            if (k3ResultStartAnchor == null) {
                break missingId;
            }

            id = R.id.resultContent;
            LinearLayout resultContent = ViewBindings.findChildViewById(rootView, id);
            if (resultContent == null) {
                break missingId;
            }

            id = R.id.resultView;
            TextView resultView = ViewBindings.findChildViewById(rootView, id);
            if (resultView == null) {
                break missingId;
            }

            id = R.id.resultInfoLayout;
            LinearLayout resultInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (resultInfoLayout == null) {
                break missingId;
            }

            id = R.id.clFunnyBBetResultLayout;
            FrameLayout clFunnyBBetResultLayout = ViewBindings.findChildViewById(rootView, id);
            if (clFunnyBBetResultLayout == null) {
                break missingId;
            }

            id = R.id.rlFunnyBetResultAnimLayout;
            RelativeLayout rlFunnyBetResultAnimLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlFunnyBetResultAnimLayout == null) {
                break missingId;
            }

            id = R.id.ivFunnyBetWinEffect;
            ImageView ivFunnyBetWinEffect = ViewBindings.findChildViewById(rootView, id);
            if (ivFunnyBetWinEffect == null) {
                break missingId;
            }

            id = R.id.rewardLayout;
            LinearLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
            if (rewardLayout == null) {
                break missingId;
            }

            id = R.id.winAmountText;
            TextView winAmountText = ViewBindings.findChildViewById(rootView, id);
            if (winAmountText == null) {
                break missingId;
            }

            id = R.id.betImage;
            ImageView betImage = ViewBindings.findChildViewById(rootView, id);
            if (betImage == null) {
                break missingId;
            }

            id = R.id.chipAnimView;
            ImageView chipAnimView = ViewBindings.findChildViewById(rootView, id);
            if (chipAnimView == null) {
                break missingId;
            }

            id = R.id.vRoadMap;
            TextView vRoadMap = ViewBindings.findChildViewById(rootView, id);
            if (vRoadMap == null) {
                break missingId;
            }

            id = R.id.measuredPanel;
            LinearLayout measuredPanel = ViewBindings.findChildViewById(rootView, id);
            if (measuredPanel == null) {
                break missingId;
            }

            id = R.id.bottomSpace;
            // Cast to the androidx.legacy Space on assignment; an android.widget.Space under this
            // id would fail here.
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.betBackground;
            FrameLayout betBackground = ViewBindings.findChildViewById(rootView, id);
            if (betBackground == null) {
                break missingId;
            }

            id = R.id.chipImage;
            ImageView chipImage = ViewBindings.findChildViewById(rootView, id);
            if (chipImage == null) {
                break missingId;
            }

            id = R.id.betView;
            TextView betView = ViewBindings.findChildViewById(rootView, id);
            if (betView == null) {
                break missingId;
            }

            id = R.id.bottomBar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.topMask;
            View topMask = ViewBindings.findChildViewById(rootView, id);
            if (topMask == null) {
                break missingId;
            }

            id = R.id.menuMask;
            View menuMask = ViewBindings.findChildViewById(rootView, id);
            if (menuMask == null) {
                break missingId;
            }

            id = R.id.bottomMask;
            View bottomMask = ViewBindings.findChildViewById(rootView, id);
            if (bottomMask == null) {
                break missingId;
            }

            // Reached only when all thirty-four lookups returned non-null. The arguments follow
            // the constructor's parameter order exactly, and the root is cast here.
            return new FragmentGameFunnyBBetPageBinding((ConstraintLayout) rootView, titleBar, turnNumberText, countDownTimer, timerEndAnchor, dtTimerAnchor, balanceText, menuButton, banLayout, banText, resultTopAnchor, resultSideAnchor, dtResultTopAnchor, dtResultSideAnchor, k3ResultStartAnchor, resultContent, resultView, resultInfoLayout, clFunnyBBetResultLayout, rlFunnyBetResultAnimLayout, ivFunnyBetWinEffect, rewardLayout, winAmountText, betImage, chipAnimView, vRoadMap, measuredPanel, bottomSpace, betBackground, chipImage, betView, bottomBar, topMask, menuMask, bottomMask);
        }
        // Reached only through a break, with id holding the first missing view. getResourceName
        // turns the int into its full resource name, so a missing menuMask gives a message ending
        // in id/menuMask.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of bind and inflate are not forced to
        // catch it, and an incomplete layout surfaces at bind time rather than on a later field
        // access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
