package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.TagImageView;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.tag.OfficialRecommendTagView;
import org.sytavik.wbpalmstar.uex11818.ui.home.CertificationAndMaintainStatusTagView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the night_banner layout: the views its users read. */
public final class BannerNightBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CardView cvGameBannerLayout;
    public final TagImageView ivImage;
    public final ImageView ivHot;
    public final OfficialRecommendTagView vOfficialRecommendTag;
    public final CertificationAndMaintainStatusTagView vCertificationAndMaintainStatusTag;
    public final TextView tvGameBannerInfo;

    public BannerNightBinding(ConstraintLayout rootView, CardView cvGameBannerLayout, TagImageView ivImage, ImageView ivHot, OfficialRecommendTagView vOfficialRecommendTag, CertificationAndMaintainStatusTagView vCertificationAndMaintainStatusTag, TextView tvGameBannerInfo) {
        this.rootView = rootView;
        this.cvGameBannerLayout = cvGameBannerLayout;
        this.ivImage = ivImage;
        this.ivHot = ivHot;
        this.vOfficialRecommendTag = vOfficialRecommendTag;
        this.vCertificationAndMaintainStatusTag = vCertificationAndMaintainStatusTag;
        this.tvGameBannerInfo = tvGameBannerInfo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerNightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerNightBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.night_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerNightBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cvGameBannerLayout;
            CardView cvGameBannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (cvGameBannerLayout == null) {
                break missingId;
            }

            id = R.id.ivImage;
            TagImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.ivHot;
            ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
            if (ivHot == null) {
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

            return new BannerNightBinding((ConstraintLayout) rootView, cvGameBannerLayout, ivImage, ivHot, vOfficialRecommendTag, vCertificationAndMaintainStatusTag, tvGameBannerInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
