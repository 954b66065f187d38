/*
 * Shows one promotion's detail by placing a PromotionDetailFragment, built from the
 * "arg_promotion" extra, into the container. The toolbar takes its background from the current
 * skin style, and the back button closes the screen through PopupManager.
 */
package org.sytavik.wbpalmstar.uex11818.ui.promotion

import android.os.Bundle
import base.ui.activity.BaseActivity3
import databinding.ActivityPromotionDetailBinding
import delegate.ViewBindingLazy
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.Promotion
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.PromotionDetailFragment
import app.coroutines.setBackgroundDrawableByName
import app.util.PopupManager
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

class PromotionDetailActivity : BaseActivity3() {

    private val binding: ActivityPromotionDetailBinding by ViewBindingLazy {
        BindingFactory.create(this, ActivityPromotionDetailBinding::class.java, ViewBindingMode.INFLATE)
    }

    /**
     * Null when the extra is absent or of another type; the null value is passed to the fragment
     * unchanged.
     */
    private val promotion: Promotion? by lazy {
        intent.extras?.getSerializable("arg_promotion") as? Promotion
    }

    override fun onSkinStyleChanged(skinStyle: String) {
        super.onSkinStyleChanged(skinStyle)
        // Uses the same naming rule as the list screen: lowercased style after "skin_bar_".
        binding.toolbar.setBackgroundDrawableByName("skin_bar_${skinStyle.lowercase()}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.apply {
            backButton.setOnClickListener {
                PopupManager.finishActivity(this@PromotionDetailActivity)
            }
            // replace runs on every onCreate, so after recreation any restored fragment in the
            // container is swapped for a new one built from the intent extra.
            supportFragmentManager.beginTransaction().replace(
                fragmentContainer.id,
                PromotionDetailFragment.newInstance(promotion)
            ).commit()
        }
    }
}
