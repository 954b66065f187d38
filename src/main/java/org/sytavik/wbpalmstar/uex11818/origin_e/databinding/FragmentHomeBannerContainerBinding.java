/*
 * Holds typed references to the banner container layout: app bar, top info area, banner card and
 * carousel, announcement marquee, a recommend section with scroll arrows, two frame containers,
 * banner arrows, two Group helpers and two more images. inflate builds
 * fragment_home_banner_container and passes it to bind. bind runs twenty-four lookups in
 * constructor-parameter order and throws on the first missing one. The constructor is public and
 * unchecked, so only instances from bind are sure to have every field non-null.
 */
package org.sytavik.wbpalmstar.uex11818.origin_e.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.stx.xhb.androidx.XBanner;
import org.sytavik.wbpalmstar.uex11818.base.view.custom.MainRecommendRvLayout;
import org.sytavik.wbpalmstar.uex11818.base.view.custom.MarqueeRecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_home_banner_container layout: the views its users read. */
public final class FragmentHomeBannerContainerBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBar;
    /**
     * clBanner is typed CardView. The layout's view with that ID must be a CardView (or a
     * subclass), or the assignment of findChildViewById's result in bind throws
     * ClassCastException.
     */
    public final CardView clBanner;
    public final XBanner xBanner;
    public final ImageView ivAnnounce;
    public final MarqueeRecyclerView rvMarquee;
    public final ImageView ivPcv;
    public final TextView pcv;
    public final View vMainRecommendBg;
    public final ImageView ivMainRecommend;
    public final TextView tvRecommendTitle;
    public final View vMainRecommendTitleLine;
    public final MainRecommendRvLayout mrlMainRvRecommend;
    public final ImageView ivRecommendScrollToLeft;
    public final ImageView ivRecommendScrollToRight;
    public final Group groupMainRecommend;
    public final FrameLayout container;
    public final FrameLayout jackpotContainer;
    /**
     * Field order differs from the constructor: clTopInfo is declared here, after
     * jackpotContainer, but it is the constructor's third parameter, right after appBar.
     */
    public final ConstraintLayout clTopInfo;
    public final View vTopInfoBg;
    public final ImageView ivBannerPrevious;
    public final ImageView ivBannerNext;
    public final Group groupBanner;
    public final ImageView ivAgentRule;
    public final ImageView ivGift;

    /**
     * Assignment is by name, so field order does not matter, but callers pass arguments by
     * position. There are nine ImageView parameters, and the three View parameters accept any view
     * at all. Swapping two arguments of compatible types therefore compiles and silently binds the
     * wrong view.
     */
    public FragmentHomeBannerContainerBinding(CoordinatorLayout rootView, AppBarLayout appBar, ConstraintLayout clTopInfo, CardView clBanner, XBanner xBanner, ImageView ivAnnounce, MarqueeRecyclerView rvMarquee, ImageView ivPcv, TextView pcv, View vMainRecommendBg, ImageView ivMainRecommend, TextView tvRecommendTitle, View vMainRecommendTitleLine, MainRecommendRvLayout mrlMainRvRecommend, ImageView ivRecommendScrollToLeft, ImageView ivRecommendScrollToRight, Group groupMainRecommend, FrameLayout container, FrameLayout jackpotContainer, View vTopInfoBg, ImageView ivBannerPrevious, ImageView ivBannerNext, Group groupBanner, ImageView ivAgentRule, ImageView ivGift) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.clBanner = clBanner;
        this.xBanner = xBanner;
        this.ivAnnounce = ivAnnounce;
        this.rvMarquee = rvMarquee;
        this.ivPcv = ivPcv;
        this.pcv = pcv;
        this.vMainRecommendBg = vMainRecommendBg;
        this.ivMainRecommend = ivMainRecommend;
        this.tvRecommendTitle = tvRecommendTitle;
        this.vMainRecommendTitleLine = vMainRecommendTitleLine;
        this.mrlMainRvRecommend = mrlMainRvRecommend;
        this.ivRecommendScrollToLeft = ivRecommendScrollToLeft;
        this.ivRecommendScrollToRight = ivRecommendScrollToRight;
        this.groupMainRecommend = groupMainRecommend;
        this.container = container;
        this.jackpotContainer = jackpotContainer;
        this.clTopInfo = clTopInfo;
        this.vTopInfoBg = vTopInfoBg;
        this.ivBannerPrevious = ivBannerPrevious;
        this.ivBannerNext = ivBannerNext;
        this.groupBanner = groupBanner;
        this.ivAgentRule = ivAgentRule;
        this.ivGift = ivGift;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBannerContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBannerContainerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout params. The explicit addView below attaches the
        // root only when asked, and it needs a non-null parent then.
        View root = inflater.inflate(R.layout.fragment_home_banner_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBannerContainerBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order follows the constructor parameters rather than the field declarations,
        // which is why clTopInfo is checked second. For example, if xBanner is missing, appBar,
        // clTopInfo and clBanner resolve first. id is R.id.xBanner at the break, and the message
        // names that ID.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.clTopInfo;
            ConstraintLayout clTopInfo = ViewBindings.findChildViewById(rootView, id);
            if (clTopInfo == null) {
                break missingId;
            }

            id = R.id.clBanner;
            CardView clBanner = ViewBindings.findChildViewById(rootView, id);
            if (clBanner == null) {
                break missingId;
            }

            id = R.id.xBanner;
            XBanner xBanner = ViewBindings.findChildViewById(rootView, id);
            if (xBanner == null) {
                break missingId;
            }

            id = R.id.ivAnnounce;
            ImageView ivAnnounce = ViewBindings.findChildViewById(rootView, id);
            if (ivAnnounce == null) {
                break missingId;
            }

            // rvMarquee and mrlMainRvRecommend are custom view types. The lookup result is cast to
            // them, so the layout must declare those classes, or subclasses, at these IDs.
            id = R.id.rvMarquee;
            MarqueeRecyclerView rvMarquee = ViewBindings.findChildViewById(rootView, id);
            if (rvMarquee == null) {
                break missingId;
            }

            id = R.id.ivPcv;
            ImageView ivPcv = ViewBindings.findChildViewById(rootView, id);
            if (ivPcv == null) {
                break missingId;
            }

            id = R.id.pcv;
            TextView pcv = ViewBindings.findChildViewById(rootView, id);
            if (pcv == null) {
                break missingId;
            }

            id = R.id.vMainRecommendBg;
            View vMainRecommendBg = ViewBindings.findChildViewById(rootView, id);
            if (vMainRecommendBg == null) {
                break missingId;
            }

            id = R.id.ivMainRecommend;
            ImageView ivMainRecommend = ViewBindings.findChildViewById(rootView, id);
            if (ivMainRecommend == null) {
                break missingId;
            }

            id = R.id.tvRecommendTitle;
            TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRecommendTitle == null) {
                break missingId;
            }

            id = R.id.vMainRecommendTitleLine;
            View vMainRecommendTitleLine = ViewBindings.findChildViewById(rootView, id);
            if (vMainRecommendTitleLine == null) {
                break missingId;
            }

            id = R.id.mrlMainRvRecommend;
            MainRecommendRvLayout mrlMainRvRecommend = ViewBindings.findChildViewById(rootView, id);
            if (mrlMainRvRecommend == null) {
                break missingId;
            }

            id = R.id.ivRecommendScrollToLeft;
            ImageView ivRecommendScrollToLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivRecommendScrollToLeft == null) {
                break missingId;
            }

            id = R.id.ivRecommendScrollToRight;
            ImageView ivRecommendScrollToRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRecommendScrollToRight == null) {
                break missingId;
            }

            // A Group is found like any other child view. Its visibility then governs the views it
            // references, so hiding the group hides that whole section.
            id = R.id.groupMainRecommend;
            Group groupMainRecommend = ViewBindings.findChildViewById(rootView, id);
            if (groupMainRecommend == null) {
                break missingId;
            }

            // container and jackpotContainer are both FrameLayout and adjacent in the constructor,
            // so their argument order in the return statement must be kept as it is.
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.jackpotContainer;
            FrameLayout jackpotContainer = ViewBindings.findChildViewById(rootView, id);
            if (jackpotContainer == null) {
                break missingId;
            }
            id = R.id.vTopInfoBg;
            View vTopInfoBg = ViewBindings.findChildViewById(rootView, id);
            if (vTopInfoBg == null) {
                break missingId;
            }

            id = R.id.ivBannerPrevious;
            ImageView ivBannerPrevious = ViewBindings.findChildViewById(rootView, id);
            if (ivBannerPrevious == null) {
                break missingId;
            }

            id = R.id.ivBannerNext;
            ImageView ivBannerNext = ViewBindings.findChildViewById(rootView, id);
            if (ivBannerNext == null) {
                break missingId;
            }

            id = R.id.groupBanner;
            Group groupBanner = ViewBindings.findChildViewById(rootView, id);
            if (groupBanner == null) {
                break missingId;
            }

            id = R.id.ivAgentRule;
            ImageView ivAgentRule = ViewBindings.findChildViewById(rootView, id);
            if (ivAgentRule == null) {
                break missingId;
            }

            id = R.id.ivGift;
            ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }
            // The argument list mirrors the constructor signature position by position, not the
            // field order. The cast requires the layout root to be a CoordinatorLayout.
            return new FragmentHomeBannerContainerBinding((CoordinatorLayout) rootView, appBar, clTopInfo, clBanner, xBanner, ivAnnounce, rvMarquee, ivPcv, pcv, vMainRecommendBg, ivMainRecommend, tvRecommendTitle, vMainRecommendTitleLine, mrlMainRvRecommend, ivRecommendScrollToLeft, ivRecommendScrollToRight, groupMainRecommend, container, jackpotContainer, vTopInfoBg, ivBannerPrevious, ivBannerNext, groupBanner, ivAgentRule, ivGift);
        }
        // id still holds the ID of the lookup that failed. getResourceName turns it into the
        // resource's full name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
