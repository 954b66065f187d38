/*
 * Gives callers typed references to the views of the fragment_profile_bar layout, whose root must
 * be a ConstraintLayout. Both inflate overloads inflate that layout and pass its root to bind.
 * bind looks up thirty-nine descendants by id in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. Only when every lookup succeeds does bind call the
 * constructor, which stores the root and the views in public final fields. The binding holds no
 * other state and changes no view.
 */
package org.sytavik.wbpalmstar.uex11818.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.UserIdentityContainerView;
import org.sytavik.wbpalmstar.uex11818.common.view.sprite.view.SpriteSheetView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_profile_bar layout: the views its users read. */
public final class FragmentProfileBarBinding implements ViewBinding {
    /**
     * The view bind received, cast to ConstraintLayout. getRoot returns this instance, and it is
     * the view to hand to a parent or container.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout profileSection;
    public final ImageView ivPrimaryAction;
    public final ImageView ivMail;
    /**
     * Declared as plain View, so a view of any class with this id passes the lookup without a cast
     * failure, and callers get only View methods.
     */
    public final View ivRedDot;
    public final ImageView btnService;
    public final SpriteSheetView spritePromotion;
    public final View ivPromotionRedDot;
    /**
     * Typed as the library's RoundedImageView rather than ImageView, so its corner and border
     * setters are reachable without a cast.
     */
    public final RoundedImageView ivAvatar;
    public final TextView tvNickname;
    public final UserIdentityContainerView viewUserIdentityContainer;
    public final TextView tvUserId;
    public final ImageView btnSecondaryAction;
    public final ConstraintLayout clProfileMoneyLayout;
    public final TextView tvBalanceTitle;
    public final TextView tvBalance;
    public final TextView tvCurrency;
    public final ImageView ivRefresh;
    public final ConstraintLayout vipSection;
    public final ConstraintLayout vipCardLayout;
    public final ImageView ivVipBadge;
    public final LinearLayout llVipLevelImages;
    public final View vipLevelBackground;
    public final View vipLevelIcon;
    public final TextView tvVipLevel;
    public final TextView tvVipDetail;
    public final ImageView ivCurrentVip;
    public final TextView tvCurrentVip;
    public final ImageView ivNextVip;
    public final TextView tvNextVip;
    public final ProgressBar progressbar;
    public final TextView tvVipGrowth;
    public final TextView tvProgressValue;
    public final TextView tvGrowthTarget;
    public final TextView tvVipTagStart;
    public final TextView tvVipTagMiddle;
    public final TextView tvVipTagEnd;
    public final View viewVipSpacer;
    /**
     * A ConstraintLayout helper whose visibility is applied to every view it references. The
     * referenced ids live in the layout resource, so this class cannot show which views toggle
     * together. Setting the visibility of a referenced view directly can be overridden by the
     * group on the next layout pass.
     */
    public final Group groupVip;
    /**
     * A separate Group, so its views can be shown or hidden apart from groupVip, under the same
     * rules.
     */
    public final Group groupVipTag;

    /**
     * Public and unchecked: it stores whatever it is given, nulls included, so building a binding
     * directly skips the lookups that bind performs. The argument order must match the one in
     * bind's final call.
     */
    public FragmentProfileBarBinding(ConstraintLayout rootView, ConstraintLayout profileSection, ImageView ivPrimaryAction, ImageView ivMail, View ivRedDot, ImageView btnService, SpriteSheetView spritePromotion, View ivPromotionRedDot, RoundedImageView ivAvatar, TextView tvNickname, UserIdentityContainerView viewUserIdentityContainer, TextView tvUserId, ImageView btnSecondaryAction, ConstraintLayout clProfileMoneyLayout, TextView tvBalanceTitle, TextView tvBalance, TextView tvCurrency, ImageView ivRefresh, ConstraintLayout vipSection, ConstraintLayout vipCardLayout, ImageView ivVipBadge, LinearLayout llVipLevelImages, View vipLevelBackground, View vipLevelIcon, TextView tvVipLevel, TextView tvVipDetail, ImageView ivCurrentVip, TextView tvCurrentVip, ImageView ivNextVip, TextView tvNextVip, ProgressBar progressbar, TextView tvVipGrowth, TextView tvProgressValue, TextView tvGrowthTarget, TextView tvVipTagStart, TextView tvVipTagMiddle, TextView tvVipTagEnd, View viewVipSpacer, Group groupVip, Group groupVipTag) {
        this.rootView = rootView;
        this.profileSection = profileSection;
        this.ivPrimaryAction = ivPrimaryAction;
        this.ivMail = ivMail;
        this.ivRedDot = ivRedDot;
        this.btnService = btnService;
        this.spritePromotion = spritePromotion;
        this.ivPromotionRedDot = ivPromotionRedDot;
        this.ivAvatar = ivAvatar;
        this.tvNickname = tvNickname;
        this.viewUserIdentityContainer = viewUserIdentityContainer;
        this.tvUserId = tvUserId;
        this.btnSecondaryAction = btnSecondaryAction;
        this.clProfileMoneyLayout = clProfileMoneyLayout;
        this.tvBalanceTitle = tvBalanceTitle;
        this.tvBalance = tvBalance;
        this.tvCurrency = tvCurrency;
        this.ivRefresh = ivRefresh;
        this.vipSection = vipSection;
        this.vipCardLayout = vipCardLayout;
        this.ivVipBadge = ivVipBadge;
        this.llVipLevelImages = llVipLevelImages;
        this.vipLevelBackground = vipLevelBackground;
        this.vipLevelIcon = vipLevelIcon;
        this.tvVipLevel = tvVipLevel;
        this.tvVipDetail = tvVipDetail;
        this.ivCurrentVip = ivCurrentVip;
        this.tvCurrentVip = tvCurrentVip;
        this.ivNextVip = ivNextVip;
        this.tvNextVip = tvNextVip;
        this.progressbar = progressbar;
        this.tvVipGrowth = tvVipGrowth;
        this.tvProgressValue = tvProgressValue;
        this.tvGrowthTarget = tvGrowthTarget;
        this.tvVipTagStart = tvVipTagStart;
        this.tvVipTagMiddle = tvVipTagMiddle;
        this.tvVipTagEnd = tvVipTagEnd;
        this.viewVipSpacer = viewVipSpacer;
        this.groupVip = groupVip;
        this.groupVipTag = groupVipTag;
    }

    /**
     * Returns the same root instance on every call. This is the outermost view of the inflated
     * layout, not profileSection.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent. LayoutInflater only turns the root's XML layout width, height and
     * margins into LayoutParams when a parent is given, so these are dropped, and the caller must
     * add the root to a container itself.
     */
    @NonNull
    public static FragmentProfileBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent as true requires a non-null parent, because parent.addView is called
     * without a null check.
     */
    @NonNull
    public static FragmentProfileBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Uses attachToRoot false even when attaching. Passing parent still lets LayoutInflater
        // build LayoutParams of the parent's type from the XML. Attaching on the next line means
        // this returns the layout root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_profile_bar, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so if bind then throws, the view stays attached
            // to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view, not only one from inflate. The ids must sit below rootView, and rootView
     * itself must be a ConstraintLayout, or the final cast throws ClassCastException after all
     * lookups have succeeded.
     */
    @NonNull
    public static FragmentProfileBarBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. It is set before each call, so after a break it
        // still names the view that was not found.
        int id;
        // A labelled block: each failed lookup breaks out to the error code after it. The block
        // ends in a return, so control leaves it without returning only through a break.
        missingId: {
            // Lookups run in field order, and only the first absent view is reported. Example: a
            // layout lacking both tvBalance and progressbar fails at the tvBalance lookup, and the
            // message names R.id.tvBalance.
            id = R.id.profileSection;
            // findChildViewById searches the root's children and their subtrees, so views nested
            // in profileSection, clProfileMoneyLayout or vipSection are found by id alone. If the
            // view with this id is of another class, the assignment throws ClassCastException.
            ConstraintLayout profileSection = ViewBindings.findChildViewById(rootView, id);
            if (profileSection == null) {
                break missingId;
            }

            id = R.id.ivPrimaryAction;
            ImageView ivPrimaryAction = ViewBindings.findChildViewById(rootView, id);
            if (ivPrimaryAction == null) {
                break missingId;
            }

            id = R.id.ivMail;
            ImageView ivMail = ViewBindings.findChildViewById(rootView, id);
            if (ivMail == null) {
                break missingId;
            }

            id = R.id.ivRedDot;
            View ivRedDot = ViewBindings.findChildViewById(rootView, id);
            if (ivRedDot == null) {
                break missingId;
            }

            id = R.id.btnService;
            ImageView btnService = ViewBindings.findChildViewById(rootView, id);
            if (btnService == null) {
                break missingId;
            }

            id = R.id.spritePromotion;
            SpriteSheetView spritePromotion = ViewBindings.findChildViewById(rootView, id);
            if (spritePromotion == null) {
                break missingId;
            }

            id = R.id.ivPromotionRedDot;
            View ivPromotionRedDot = ViewBindings.findChildViewById(rootView, id);
            if (ivPromotionRedDot == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.viewUserIdentityContainer;
            UserIdentityContainerView viewUserIdentityContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewUserIdentityContainer == null) {
                break missingId;
            }

            id = R.id.tvUserId;
            TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
            if (tvUserId == null) {
                break missingId;
            }

            id = R.id.btnSecondaryAction;
            ImageView btnSecondaryAction = ViewBindings.findChildViewById(rootView, id);
            if (btnSecondaryAction == null) {
                break missingId;
            }

            // An id that is used more than once in the hierarchy binds to the first match the
            // search reaches, so each id here should be unique within the layout.
            id = R.id.clProfileMoneyLayout;
            ConstraintLayout clProfileMoneyLayout = ViewBindings.findChildViewById(rootView, id);
            if (clProfileMoneyLayout == null) {
                break missingId;
            }

            id = R.id.tvBalanceTitle;
            TextView tvBalanceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBalanceTitle == null) {
                break missingId;
            }

            id = R.id.tvBalance;
            TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvBalance == null) {
                break missingId;
            }

            id = R.id.tvCurrency;
            TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrency == null) {
                break missingId;
            }

            id = R.id.ivRefresh;
            ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ivRefresh == null) {
                break missingId;
            }

            // vipSection and the views after it are required too. Hiding them through visibility
            // or the groups is fine, but removing them from the layout makes bind throw.
            id = R.id.vipSection;
            ConstraintLayout vipSection = ViewBindings.findChildViewById(rootView, id);
            if (vipSection == null) {
                break missingId;
            }

            id = R.id.vipCardLayout;
            ConstraintLayout vipCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (vipCardLayout == null) {
                break missingId;
            }

            id = R.id.ivVipBadge;
            ImageView ivVipBadge = ViewBindings.findChildViewById(rootView, id);
            if (ivVipBadge == null) {
                break missingId;
            }

            id = R.id.llVipLevelImages;
            LinearLayout llVipLevelImages = ViewBindings.findChildViewById(rootView, id);
            if (llVipLevelImages == null) {
                break missingId;
            }

            id = R.id.vipLevelBackground;
            View vipLevelBackground = ViewBindings.findChildViewById(rootView, id);
            if (vipLevelBackground == null) {
                break missingId;
            }

            id = R.id.vipLevelIcon;
            View vipLevelIcon = ViewBindings.findChildViewById(rootView, id);
            if (vipLevelIcon == null) {
                break missingId;
            }

            id = R.id.tvVipLevel;
            TextView tvVipLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvVipLevel == null) {
                break missingId;
            }

            id = R.id.tvVipDetail;
            TextView tvVipDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvVipDetail == null) {
                break missingId;
            }

            id = R.id.ivCurrentVip;
            ImageView ivCurrentVip = ViewBindings.findChildViewById(rootView, id);
            if (ivCurrentVip == null) {
                break missingId;
            }

            id = R.id.tvCurrentVip;
            TextView tvCurrentVip = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentVip == null) {
                break missingId;
            }

            id = R.id.ivNextVip;
            ImageView ivNextVip = ViewBindings.findChildViewById(rootView, id);
            if (ivNextVip == null) {
                break missingId;
            }

            id = R.id.tvNextVip;
            TextView tvNextVip = ViewBindings.findChildViewById(rootView, id);
            if (tvNextVip == null) {
                break missingId;
            }

            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.tvVipGrowth;
            TextView tvVipGrowth = ViewBindings.findChildViewById(rootView, id);
            if (tvVipGrowth == null) {
                break missingId;
            }

            id = R.id.tvProgressValue;
            TextView tvProgressValue = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressValue == null) {
                break missingId;
            }

            id = R.id.tvGrowthTarget;
            TextView tvGrowthTarget = ViewBindings.findChildViewById(rootView, id);
            if (tvGrowthTarget == null) {
                break missingId;
            }

            id = R.id.tvVipTagStart;
            TextView tvVipTagStart = ViewBindings.findChildViewById(rootView, id);
            if (tvVipTagStart == null) {
                break missingId;
            }

            id = R.id.tvVipTagMiddle;
            TextView tvVipTagMiddle = ViewBindings.findChildViewById(rootView, id);
            if (tvVipTagMiddle == null) {
                break missingId;
            }

            id = R.id.tvVipTagEnd;
            TextView tvVipTagEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvVipTagEnd == null) {
                break missingId;
            }

            id = R.id.viewVipSpacer;
            View viewVipSpacer = ViewBindings.findChildViewById(rootView, id);
            if (viewVipSpacer == null) {
                break missingId;
            }

            // A Group is a view in the hierarchy and is found the same way. A failed lookup here
            // means the id is absent, not that the group references nothing.
            id = R.id.groupVip;
            Group groupVip = ViewBindings.findChildViewById(rootView, id);
            if (groupVip == null) {
                break missingId;
            }

            id = R.id.groupVipTag;
            Group groupVipTag = ViewBindings.findChildViewById(rootView, id);
            if (groupVipTag == null) {
                break missingId;
            }

            // Reached only when all thirty-nine lookups returned non-null. The root cast is the
            // last check before the fields are stored.
            return new FragmentProfileBarBinding((ConstraintLayout) rootView, profileSection, ivPrimaryAction, ivMail, ivRedDot, btnService, spritePromotion, ivPromotionRedDot, ivAvatar, tvNickname, viewUserIdentityContainer, tvUserId, btnSecondaryAction, clProfileMoneyLayout, tvBalanceTitle, tvBalance, tvCurrency, ivRefresh, vipSection, vipCardLayout, ivVipBadge, llVipLevelImages, vipLevelBackground, vipLevelIcon, tvVipLevel, tvVipDetail, ivCurrentVip, tvCurrentVip, ivNextVip, tvNextVip, progressbar, tvVipGrowth, tvProgressValue, tvGrowthTarget, tvVipTagStart, tvVipTagMiddle, tvVipTagEnd, viewVipSpacer, groupVip, groupVipTag);
        }
        // Turns the numeric id into its full resource name, in the form package:id/name.
        // getResourceName throws Resources.NotFoundException instead if these resources do not
        // know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so code that catches that type also catches a missing
        // view. Nothing is constructed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
