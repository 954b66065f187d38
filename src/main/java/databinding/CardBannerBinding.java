/*
 * Gives typed access to the card_banner layout, whose FrameLayout root has thirteen required
 * descendants: a CardView, a ConstraintLayout, plain and custom image views, two tag views, a
 * TextView, two Guidelines and a plain View. inflate builds the view tree and forwards its root to
 * bind, and bind is also the entry point for a root inflated elsewhere. bind fetches the children
 * one after another and builds the binding only when none is missing. Otherwise it throws a
 * NullPointerException naming the first absent ID. All fields are final and set once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.TagImageView;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.tag.OfficialRecommendTagView;
import org.sytavik.wbpalmstar.uex11818.ui.home.CertificationAndMaintainStatusTagView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the card_banner layout: the views its users read. */
public final class CardBannerBinding implements ViewBinding {
    /**
     * getRoot returns this view. bind fills it by casting the passed view to FrameLayout, so any
     * other root class throws a ClassCastException.
     */
    public final FrameLayout rootView;
    public final CardView cvGameBannerLayout;
    public final ImageView ivHot;
    public final ConstraintLayout clGameBannerLayout;
    public final TagImageView ivImage;
    public final OfficialRecommendTagView vOfficialRecommendTag;
    public final CertificationAndMaintainStatusTagView vCertificationAndMaintainStatusTag;
    public final TextView tvGameBannerInfo;
    public final ImageView ivGameBannerTitle;
    public final ImageView ivGameBannerTitleRight;
    public final ImageView ivGameBannerBtn;
    public final Guideline glInfoHorizontal;
    public final Guideline glInfoVertical;
    public final View vInfoAnchor;

    /**
     * Assigns the references without checks. Non-null fields come from bind, which calls this only
     * after all thirteen lookups succeeded.
     */
    public CardBannerBinding(FrameLayout rootView, CardView cvGameBannerLayout, ImageView ivHot, ConstraintLayout clGameBannerLayout, TagImageView ivImage, OfficialRecommendTagView vOfficialRecommendTag, CertificationAndMaintainStatusTagView vCertificationAndMaintainStatusTag, TextView tvGameBannerInfo, ImageView ivGameBannerTitle, ImageView ivGameBannerTitleRight, ImageView ivGameBannerBtn, Guideline glInfoHorizontal, Guideline glInfoVertical, View vInfoAnchor) {
        this.rootView = rootView;
        this.cvGameBannerLayout = cvGameBannerLayout;
        this.ivHot = ivHot;
        this.clGameBannerLayout = clGameBannerLayout;
        this.ivImage = ivImage;
        this.vOfficialRecommendTag = vOfficialRecommendTag;
        this.vCertificationAndMaintainStatusTag = vCertificationAndMaintainStatusTag;
        this.tvGameBannerInfo = tvGameBannerInfo;
        this.ivGameBannerTitle = ivGameBannerTitle;
        this.ivGameBannerTitleRight = ivGameBannerTitleRight;
        this.ivGameBannerBtn = ivGameBannerBtn;
        this.glInfoHorizontal = glInfoHorizontal;
        this.glInfoVertical = glInfoVertical;
        this.vInfoAnchor = vInfoAnchor;
    }

    /**
     * The return type is narrowed to FrameLayout, so callers can use layout-specific methods
     * without a cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching, so the returned root has no container layout parameters
     * until the caller adds it somewhere.
     */
    @NonNull
    public static CardBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. The false flag leaves attaching to the
        // explicit addView, so the root is never added twice.
        View root = inflater.inflate(R.layout.card_banner, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; a null parent makes this
            // throw a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findChildViewById is generic, so each result is cast to its declared type at the assignment.
     * A view with the right ID but another class, for example a plain ImageView under
     * R.id.ivImage, fails there with a ClassCastException rather than at the null check.
     */
    @NonNull
    public static CardBannerBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return. id is assigned just before each lookup, so
        // it names the view that failed.
        missingId: {
            id = R.id.cvGameBannerLayout;
            CardView cvGameBannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (cvGameBannerLayout == null) {
                break missingId;
            }

            id = R.id.ivHot;
            ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
            if (ivHot == null) {
                break missingId;
            }

            id = R.id.clGameBannerLayout;
            ConstraintLayout clGameBannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (clGameBannerLayout == null) {
                break missingId;
            }

            id = R.id.ivImage;
            TagImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.vOfficialRecommendTag;
            OfficialRecommendTagView vOfficialRecommendTag = ViewBindings.findChildViewById(rootView, id);
            if (vOfficialRecommendTag == null) {
                break missingId;
            }

            id = R.id.vCertificationAndMaintainStatusTag;
            CertificationAndMaintainStatusTagView vCertificationAndMaintainStatusTag = ViewBindings.findChildViewById(rootView, id);
            if (vCertificationAndMaintainStatusTag == null) {
                break missingId;
            }

            id = R.id.tvGameBannerInfo;
            TextView tvGameBannerInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvGameBannerInfo == null) {
                break missingId;
            }

            id = R.id.ivGameBannerTitle;
            ImageView ivGameBannerTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivGameBannerTitle == null) {
                break missingId;
            }

            id = R.id.ivGameBannerTitleRight;
            ImageView ivGameBannerTitleRight = ViewBindings.findChildViewById(rootView, id);
            if (ivGameBannerTitleRight == null) {
                break missingId;
            }

            id = R.id.ivGameBannerBtn;
            ImageView ivGameBannerBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivGameBannerBtn == null) {
                break missingId;
            }

            id = R.id.glInfoHorizontal;
            Guideline glInfoHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (glInfoHorizontal == null) {
                break missingId;
            }

            id = R.id.glInfoVertical;
            Guideline glInfoVertical = ViewBindings.findChildViewById(rootView, id);
            if (glInfoVertical == null) {
                break missingId;
            }

            id = R.id.vInfoAnchor;
            View vInfoAnchor = ViewBindings.findChildViewById(rootView, id);
            if (vInfoAnchor == null) {
                break missingId;
            }

            // Runs only after every one of the thirteen lookups found its view.
            return new CardBannerBinding((FrameLayout) rootView, cvGameBannerLayout, ivHot, clGameBannerLayout, ivImage, vOfficialRecommendTag, vCertificationAndMaintainStatusTag, tvGameBannerInfo, ivGameBannerTitle, ivGameBannerTitleRight, ivGameBannerBtn, glInfoHorizontal, glInfoVertical, vInfoAnchor);
        }
        // Example: with the first six children present and tvGameBannerInfo absent, the loop stops
        // at that lookup, id equals R.id.tvGameBannerInfo, and the message ends with its full
        // resource name. The remaining six IDs are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
