package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.coroutines.load
import base.BaseBindingFragment
import delegate.ViewBindingProperty
import delegate.getValue
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.Promotion
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.databinding.FragmentPromotionDetailBinding
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

/**
 * One promotion's detail page (PromotionDetailActivity): its detail picture (imageUrl2, else the
 * card picture imageUrl1) and its detail text (imageText2). A picture with a link (imageLink)
 * opens the link when tapped. Without a promotion the page stays empty.
 */
class PromotionDetailFragment : BaseBindingFragment<FragmentPromotionDetailBinding>() {

    override val binding: FragmentPromotionDetailBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.create(this, FragmentPromotionDetailBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    private val promotion: Promotion? by lazy {
        arguments?.getSerializable(ARG_PROMOTION) as? Promotion
    }

    override fun FragmentPromotionDetailBinding.setupView() {
        val imageUrl = promotion?.imageUrl2?.takeIf { it.isNotEmpty() } ?: promotion?.imageUrl1
        ivDetailImage.isVisible = !imageUrl.isNullOrEmpty()
        // A path is on the resource server, as PromotionAdapter builds the card picture.
        if (!imageUrl.isNullOrEmpty()) ivDetailImage.load(if (imageUrl.startsWith("http")) imageUrl else AppConfigManager.appConfig.resServerHost + imageUrl)

        val link = promotion?.imageLink
        if (!link.isNullOrEmpty()) {
            ivDetailImage.setOnClickListener {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } catch (e: ActivityNotFoundException) {
                    // No app opens the link: the tap does nothing.
                }
            }
        }

        val text = promotion?.imageText2
        tvDetailText.isVisible = !text.isNullOrEmpty()
        tvDetailText.text = text
    }

    companion object {
        private const val ARG_PROMOTION = "arg_promotion"

        fun newInstance(promotion: Promotion?): PromotionDetailFragment =
            PromotionDetailFragment().apply {
                arguments = Bundle().apply { putSerializable(ARG_PROMOTION, promotion) }
            }
    }
}
