/*
 * Binds the activity_vip layout, whose root is a NestedScrollView, to forty-seven typed child
 * views. inflate builds the tree without attaching it, optionally adds it to the parent, and
 * passes the root to bind. bind searches below the root for each id in the order the fields are
 * declared, stops at the first id with no view and throws a NullPointerException naming it, and
 * otherwise casts the root and fills the constructor. Callers then read the public final fields;
 * nothing here sets text, images, listeners or adapters.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.UserIdentityContainerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_vip layout: the views its users read. */
public final class ActivityVipBinding implements ViewBinding {
    /**
     * Not searched for: it is the view passed to bind, which findChildViewById could not return
     * because it only looks below the root.
     */
    public final NestedScrollView rootView;
    /**
     * First id checked; if it is missing, the message names container and none of the other
     * forty-six ids is searched.
     */
    public final ConstraintLayout container;
    public final LinearLayout headerContent;
    public final TextView tvTitle;
    public final ImageView ivAvatar;
    public final ImageView ivVipLevelTag;
    public final TextView tvVipCurrentLevel;
    public final TextView tvNickname;
    /**
     * Declared as the project's UserIdentityContainerView, so the view at this id must be that
     * class or a subclass.
     */
    public final UserIdentityContainerView viewUserIdentityContainer;
    public final ImageView ivVipCardBg;
    public final ImageView ivVipCardMedal;
    public final TextView tvVipCardLevelTitle;
    public final TextView tvVipCardLevel;
    public final ImageView ivVipCardCurrentLevel;
    public final ImageView ivVipCardCurrentLevelIcon;
    public final TextView tvVipCardCurrentLevel;
    public final ImageView ivVipCardNextLevel;
    public final ImageView ivVipCardNextLevelIcon;
    public final TextView tvVipCardNextLevel;
    /**
     * setProgress clamps its value to the bar's range: with max 100, a call with 130 shows 100 and
     * a call with -5 shows 0.
     */
    public final ProgressBar pbVipCardExperience;
    /**
     * Typed as plain View, so any view class at this id satisfies bind; only a missing view fails.
     */
    public final View viewExperienceAnchor;
    public final ImageView ivVipCardExperienceBg;
    public final TextView tvVipCardExperiencePercentage;
    public final LinearLayout llVipCardMaxLevel;
    public final TextView tvVipCardMaxDescription;
    public final TextView tvVipCardExperienceLabel;
    public final TextView tvVipCardExperienceCurrent;
    public final TextView tvVipCardExperienceDivider;
    public final TextView tvVipCardExperienceTotal;
    public final ImageView vipCardPadding;
    /**
     * A ConstraintLayout Group draws nothing; setting its visibility applies that visibility to
     * each view it references in the layout.
     */
    public final Group groupVipCardInfo;
    public final LinearLayout vipCardInfoContent;
    public final TextView tvGrowthInfo;
    public final TextView tvRelegationText;
    public final ImageView ivVipCardInfoArrow;
    /**
     * Another Group; bind only checks that it exists and does not read which views it references.
     */
    public final Group groupRelegationBtn;
    /**
     * Declared as TextView; a Button at this id also passes, since Button extends TextView.
     */
    public final TextView btnRelegation;
    public final ImageView ivVipCardIcon;
    public final TextView tvVipCardLevelLabel;
    public final ImageView ivVipLevelIcon;
    /**
     * Shows no rows until a LayoutManager and an adapter are set, and bind sets neither.
     */
    public final RecyclerView rvVipLevel;
    public final TextView tvVipDiscountDesc;
    public final ImageView ivVipDiscountLevelSatisfy;
    public final LinearLayout llVipInstruction;
    public final TextView tvVipInstruction;
    public final ImageView ivVipInstructionArrow;
    /**
     * Needs its own LayoutManager instance, as RecyclerView rejects a LayoutManager that is
     * already attached to rvVipLevel or any other RecyclerView.
     */
    public final RecyclerView rvVipDiscountDetail;
    /**
     * Last id bind checks, so a layout missing only this view still runs all forty-six earlier
     * lookups before failing.
     */
    public final TextView btnUpgrade;

    /**
     * Public, and it stores its arguments as given without checks; bind is the path that
     * guarantees non-null fields. Arguments are positional and many share a type, so swapping two
     * TextViews in a call would compile and bind each field to the wrong view.
     */
    public ActivityVipBinding(NestedScrollView rootView, ConstraintLayout container, LinearLayout headerContent, TextView tvTitle, ImageView ivAvatar, ImageView ivVipLevelTag, TextView tvVipCurrentLevel, TextView tvNickname, UserIdentityContainerView viewUserIdentityContainer, ImageView ivVipCardBg, ImageView ivVipCardMedal, TextView tvVipCardLevelTitle, TextView tvVipCardLevel, ImageView ivVipCardCurrentLevel, ImageView ivVipCardCurrentLevelIcon, TextView tvVipCardCurrentLevel, ImageView ivVipCardNextLevel, ImageView ivVipCardNextLevelIcon, TextView tvVipCardNextLevel, ProgressBar pbVipCardExperience, View viewExperienceAnchor, ImageView ivVipCardExperienceBg, TextView tvVipCardExperiencePercentage, LinearLayout llVipCardMaxLevel, TextView tvVipCardMaxDescription, TextView tvVipCardExperienceLabel, TextView tvVipCardExperienceCurrent, TextView tvVipCardExperienceDivider, TextView tvVipCardExperienceTotal, ImageView vipCardPadding, Group groupVipCardInfo, LinearLayout vipCardInfoContent, TextView tvGrowthInfo, TextView tvRelegationText, ImageView ivVipCardInfoArrow, Group groupRelegationBtn, TextView btnRelegation, ImageView ivVipCardIcon, TextView tvVipCardLevelLabel, ImageView ivVipLevelIcon, RecyclerView rvVipLevel, TextView tvVipDiscountDesc, ImageView ivVipDiscountLevelSatisfy, LinearLayout llVipInstruction, TextView tvVipInstruction, ImageView ivVipInstructionArrow, RecyclerView rvVipDiscountDetail, TextView btnUpgrade) {
        // The fields are final, so each view reference stays fixed for the binding's life, while
        // the views themselves remain mutable.
        this.rootView = rootView;
        this.container = container;
        this.headerContent = headerContent;
        this.tvTitle = tvTitle;
        this.ivAvatar = ivAvatar;
        this.ivVipLevelTag = ivVipLevelTag;
        this.tvVipCurrentLevel = tvVipCurrentLevel;
        this.tvNickname = tvNickname;
        this.viewUserIdentityContainer = viewUserIdentityContainer;
        this.ivVipCardBg = ivVipCardBg;
        this.ivVipCardMedal = ivVipCardMedal;
        this.tvVipCardLevelTitle = tvVipCardLevelTitle;
        this.tvVipCardLevel = tvVipCardLevel;
        this.ivVipCardCurrentLevel = ivVipCardCurrentLevel;
        this.ivVipCardCurrentLevelIcon = ivVipCardCurrentLevelIcon;
        this.tvVipCardCurrentLevel = tvVipCardCurrentLevel;
        this.ivVipCardNextLevel = ivVipCardNextLevel;
        this.ivVipCardNextLevelIcon = ivVipCardNextLevelIcon;
        this.tvVipCardNextLevel = tvVipCardNextLevel;
        this.pbVipCardExperience = pbVipCardExperience;
        this.viewExperienceAnchor = viewExperienceAnchor;
        this.ivVipCardExperienceBg = ivVipCardExperienceBg;
        this.tvVipCardExperiencePercentage = tvVipCardExperiencePercentage;
        this.llVipCardMaxLevel = llVipCardMaxLevel;
        this.tvVipCardMaxDescription = tvVipCardMaxDescription;
        this.tvVipCardExperienceLabel = tvVipCardExperienceLabel;
        this.tvVipCardExperienceCurrent = tvVipCardExperienceCurrent;
        this.tvVipCardExperienceDivider = tvVipCardExperienceDivider;
        this.tvVipCardExperienceTotal = tvVipCardExperienceTotal;
        this.vipCardPadding = vipCardPadding;
        this.groupVipCardInfo = groupVipCardInfo;
        this.vipCardInfoContent = vipCardInfoContent;
        this.tvGrowthInfo = tvGrowthInfo;
        this.tvRelegationText = tvRelegationText;
        this.ivVipCardInfoArrow = ivVipCardInfoArrow;
        this.groupRelegationBtn = groupRelegationBtn;
        this.btnRelegation = btnRelegation;
        this.ivVipCardIcon = ivVipCardIcon;
        this.tvVipCardLevelLabel = tvVipCardLevelLabel;
        this.ivVipLevelIcon = ivVipLevelIcon;
        this.rvVipLevel = rvVipLevel;
        this.tvVipDiscountDesc = tvVipDiscountDesc;
        this.ivVipDiscountLevelSatisfy = ivVipDiscountLevelSatisfy;
        this.llVipInstruction = llVipInstruction;
        this.tvVipInstruction = tvVipInstruction;
        this.ivVipInstructionArrow = ivVipInstructionArrow;
        this.rvVipDiscountDetail = rvVipDiscountDetail;
        this.btnUpgrade = btnUpgrade;
    }

    @Override
    public NestedScrollView getRoot() {
        // Narrows ViewBinding's View return type to NestedScrollView, so callers can use scroll
        // methods without a cast.
        return rootView;
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout attributes produce no LayoutParams until the
        // caller adds the root somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the layout's own NestedScrollView; with true,
        // inflate would return parent and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_vip, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipBinding bind(@NonNull View rootView) {
        // Set before each lookup, so the code after the labeled block can report which id was
        // being sought when the block was left.
        int id;
        missingId: {
            id = R.id.container;
            // findChildViewById searches the subtree of each direct child of rootView, so ids
            // nested at any depth are found; if the layout repeats an id, the first child subtree
            // holding it wins.
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.headerContent;
            LinearLayout headerContent = ViewBindings.findChildViewById(rootView, id);
            if (headerContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivVipLevelTag;
            ImageView ivVipLevelTag = ViewBindings.findChildViewById(rootView, id);
            if (ivVipLevelTag == null) {
                break missingId;
            }

            id = R.id.tvVipCurrentLevel;
            TextView tvVipCurrentLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvVipCurrentLevel == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.viewUserIdentityContainer;
            // The generic result is checked against UserIdentityContainerView by a cast at this
            // assignment, so a view of another class throws ClassCastException here rather than
            // reaching the missing-view error.
            UserIdentityContainerView viewUserIdentityContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewUserIdentityContainer == null) {
                break missingId;
            }

            id = R.id.ivVipCardBg;
            ImageView ivVipCardBg = ViewBindings.findChildViewById(rootView, id);
            if (ivVipCardBg == null) {
                break missingId;
            }

            id = R.id.ivVipCardMedal;
            ImageView ivVipCardMedal = ViewBindings.findChildViewById(rootView, id);
            if (ivVipCardMedal == null) {
                break missingId;
            }

            id = R.id.tvVipCardLevelTitle;
            TextView tvVipCardLevelTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVipCardLevelTitle == null) {
                break missingId;
            }

            id = R.id.tvVipCardLevel;
            TextView tvVipCardLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvVipCardLevel == null) {
                break missingId;
            }

            id = R.id.ivVipCardCurrentLevel;
            ImageView ivVipCardCurrentLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivVipCardCurrentLevel == null) {
                break missingId;
            }

            id = R.id.ivVipCardCurrentLevelIcon;
            ImageView ivVipCardCurrentLevelIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivVipCardCurrentLevelIcon == null) {
                break missingId;
            }

            id = R.id.tvVipCardCurrentLevel;
            TextView tvVipCardCurrentLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvVipCardCurrentLevel == null) {
                break missingId;
            }

            id = R.id.ivVipCardNextLevel;
            ImageView ivVipCardNextLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivVipCardNextLevel == null) {
                break missingId;
            }

            id = R.id.ivVipCardNextLevelIcon;
            ImageView ivVipCardNextLevelIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivVipCardNextLevelIcon == null) {
                break missingId;
            }

            id = R.id.tvVipCardNextLevel;
            TextView tvVipCardNextLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvVipCardNextLevel == null) {
                break missingId;
            }

            id = R.id.pbVipCardExperience;
            ProgressBar pbVipCardExperience = ViewBindings.findChildViewById(rootView, id);
            if (pbVipCardExperience == null) {
                break missingId;
            }

            id = R.id.viewExperienceAnchor;
            View viewExperienceAnchor = ViewBindings.findChildViewById(rootView, id);
            if (viewExperienceAnchor == null) {
                break missingId;
            }

            id = R.id.ivVipCardExperienceBg;
            ImageView ivVipCardExperienceBg = ViewBindings.findChildViewById(rootView, id);
            if (ivVipCardExperienceBg == null) {
                break missingId;
            }

            id = R.id.tvVipCardExperiencePercentage;
            TextView tvVipCardExperiencePercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvVipCardExperiencePercentage == null) {
                break missingId;
            }

            id = R.id.llVipCardMaxLevel;
            LinearLayout llVipCardMaxLevel = ViewBindings.findChildViewById(rootView, id);
            if (llVipCardMaxLevel == null) {
                break missingId;
            }

            id = R.id.tvVipCardMaxDescription;
            TextView tvVipCardMaxDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvVipCardMaxDescription == null) {
                break missingId;
            }

            id = R.id.tvVipCardExperienceLabel;
            TextView tvVipCardExperienceLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvVipCardExperienceLabel == null) {
                break missingId;
            }

            id = R.id.tvVipCardExperienceCurrent;
            TextView tvVipCardExperienceCurrent = ViewBindings.findChildViewById(rootView, id);
            if (tvVipCardExperienceCurrent == null) {
                break missingId;
            }

            id = R.id.tvVipCardExperienceDivider;
            TextView tvVipCardExperienceDivider = ViewBindings.findChildViewById(rootView, id);
            if (tvVipCardExperienceDivider == null) {
                break missingId;
            }

            id = R.id.tvVipCardExperienceTotal;
            TextView tvVipCardExperienceTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvVipCardExperienceTotal == null) {
                break missingId;
            }

            id = R.id.vipCardPadding;
            ImageView vipCardPadding = ViewBindings.findChildViewById(rootView, id);
            if (vipCardPadding == null) {
                break missingId;
            }

            id = R.id.groupVipCardInfo;
            // Found like any view, since Group extends View; finding it does not check that the
            // ids it references exist.
            Group groupVipCardInfo = ViewBindings.findChildViewById(rootView, id);
            if (groupVipCardInfo == null) {
                break missingId;
            }

            id = R.id.vipCardInfoContent;
            LinearLayout vipCardInfoContent = ViewBindings.findChildViewById(rootView, id);
            if (vipCardInfoContent == null) {
                break missingId;
            }

            id = R.id.tvGrowthInfo;
            TextView tvGrowthInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvGrowthInfo == null) {
                break missingId;
            }

            id = R.id.tvRelegationText;
            TextView tvRelegationText = ViewBindings.findChildViewById(rootView, id);
            if (tvRelegationText == null) {
                break missingId;
            }

            id = R.id.ivVipCardInfoArrow;
            ImageView ivVipCardInfoArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivVipCardInfoArrow == null) {
                break missingId;
            }

            id = R.id.groupRelegationBtn;
            Group groupRelegationBtn = ViewBindings.findChildViewById(rootView, id);
            if (groupRelegationBtn == null) {
                break missingId;
            }

            id = R.id.btnRelegation;
            TextView btnRelegation = ViewBindings.findChildViewById(rootView, id);
            if (btnRelegation == null) {
                break missingId;
            }

            id = R.id.ivVipCardIcon;
            ImageView ivVipCardIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivVipCardIcon == null) {
                break missingId;
            }

            id = R.id.tvVipCardLevelLabel;
            TextView tvVipCardLevelLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvVipCardLevelLabel == null) {
                break missingId;
            }

            id = R.id.ivVipLevelIcon;
            ImageView ivVipLevelIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivVipLevelIcon == null) {
                break missingId;
            }

            id = R.id.rvVipLevel;
            RecyclerView rvVipLevel = ViewBindings.findChildViewById(rootView, id);
            if (rvVipLevel == null) {
                break missingId;
            }

            id = R.id.tvVipDiscountDesc;
            TextView tvVipDiscountDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvVipDiscountDesc == null) {
                break missingId;
            }

            id = R.id.ivVipDiscountLevelSatisfy;
            ImageView ivVipDiscountLevelSatisfy = ViewBindings.findChildViewById(rootView, id);
            if (ivVipDiscountLevelSatisfy == null) {
                break missingId;
            }

            id = R.id.llVipInstruction;
            LinearLayout llVipInstruction = ViewBindings.findChildViewById(rootView, id);
            if (llVipInstruction == null) {
                break missingId;
            }

            id = R.id.tvVipInstruction;
            TextView tvVipInstruction = ViewBindings.findChildViewById(rootView, id);
            if (tvVipInstruction == null) {
                break missingId;
            }

            id = R.id.ivVipInstructionArrow;
            ImageView ivVipInstructionArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivVipInstructionArrow == null) {
                break missingId;
            }

            id = R.id.rvVipDiscountDetail;
            RecyclerView rvVipDiscountDetail = ViewBindings.findChildViewById(rootView, id);
            if (rvVipDiscountDetail == null) {
                break missingId;
            }

            id = R.id.btnUpgrade;
            TextView btnUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (btnUpgrade == null) {
                break missingId;
            }

            // Reached only after all forty-seven lookups return non-null; the NestedScrollView
            // cast is the last check and throws ClassCastException for any other root type.
            return new ActivityVipBinding((NestedScrollView) rootView, container, headerContent, tvTitle, ivAvatar, ivVipLevelTag, tvVipCurrentLevel, tvNickname, viewUserIdentityContainer, ivVipCardBg, ivVipCardMedal, tvVipCardLevelTitle, tvVipCardLevel, ivVipCardCurrentLevel, ivVipCardCurrentLevelIcon, tvVipCardCurrentLevel, ivVipCardNextLevel, ivVipCardNextLevelIcon, tvVipCardNextLevel, pbVipCardExperience, viewExperienceAnchor, ivVipCardExperienceBg, tvVipCardExperiencePercentage, llVipCardMaxLevel, tvVipCardMaxDescription, tvVipCardExperienceLabel, tvVipCardExperienceCurrent, tvVipCardExperienceDivider, tvVipCardExperienceTotal, vipCardPadding, groupVipCardInfo, vipCardInfoContent, tvGrowthInfo, tvRelegationText, ivVipCardInfoArrow, groupRelegationBtn, btnRelegation, ivVipCardIcon, tvVipCardLevelLabel, ivVipLevelIcon, rvVipLevel, tvVipDiscountDesc, ivVipDiscountLevelSatisfy, llVipInstruction, tvVipInstruction, ivVipInstructionArrow, rvVipDiscountDetail, btnUpgrade);
        }
        // getResourceName yields the package:type/entry form; a layout missing tvNickname leaves
        // id at the seventh lookup and produces a message ending in id/tvNickname.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing-view failure leaves through this throw; views found before it are dropped
        // and no partial binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
