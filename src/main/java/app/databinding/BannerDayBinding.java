package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.TagImageView;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.tag.OfficialRecommendTagView;
import org.sytavik.wbpalmstar.uex11818.ui.home.CertificationAndMaintainStatusTagView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the day_banner layout: the views its users read. */
public final class BannerDayBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TagImageView ivImage;
    public final OfficialRecommendTagView vOfficialRecommendTag;
    public final CertificationAndMaintainStatusTagView vCertificationAndMaintainStatusTag;
    public final TextView tvGameBannerInfo;
    public final ConstraintLayout clGameBannerLayout;

    public BannerDayBinding(ConstraintLayout rootView, TagImageView ivImage, OfficialRecommendTagView vOfficialRecommendTag, CertificationAndMaintainStatusTagView vCertificationAndMaintainStatusTag, TextView tvGameBannerInfo, ConstraintLayout clGameBannerLayout) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.vOfficialRecommendTag = vOfficialRecommendTag;
        this.vCertificationAndMaintainStatusTag = vCertificationAndMaintainStatusTag;
        this.tvGameBannerInfo = tvGameBannerInfo;
        this.clGameBannerLayout = clGameBannerLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerDayBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.day_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerDayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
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

            id = R.id.clGameBannerLayout;
            ConstraintLayout clGameBannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (clGameBannerLayout == null) {
                break missingId;
            }

            return new BannerDayBinding((ConstraintLayout) rootView, ivImage, vOfficialRecommendTag, vCertificationAndMaintainStatusTag, tvGameBannerInfo, clGameBannerLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
