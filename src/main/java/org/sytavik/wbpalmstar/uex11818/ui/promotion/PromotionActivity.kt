/*
 * Shows the promotion list, which is hosted in a PromotionFragment, and routes either a selection
 * or the intent extras to the detail screen or to a popup. onCreate checks three kinds of extra in
 * order: the collect flag, then a recommend type, then a serialized promotion. Only the first one
 * that applies takes effect. The back callback serves both the close button and system back.
 * navigateToDetail puts the promotion under the same "arg_promotion" key that
 * PromotionDetailActivity reads.
 */
package org.sytavik.wbpalmstar.uex11818.ui.promotion

import android.os.Bundle
import androidx.activity.addCallback
import base.ui.activity.BaseActivity3
import databinding.ActivityPromotionBinding
import delegate.ViewBindingLazy
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.Promotion
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.PromotionFragment
import app.coroutines.setBackgroundDrawableByName
import to.CancelListener
import app.util.PopupManager
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

class PromotionActivity : BaseActivity3() {

    /**
     * Inflated on first access, which the setContentView call in onCreate triggers.
     */
    private val binding: ActivityPromotionBinding by ViewBindingLazy {
        BindingFactory.create(this, ActivityPromotionBinding::class.java, ViewBindingMode.INFLATE)
    }

    /**
     * The safe cast gives null when the extra is missing or is not a Promotion.
     */
    private val promotion: Promotion? by lazy { intent.extras?.getSerializable("arg_promotion") as? Promotion }
    /**
     * Defaults to false when the intent has no extras bundle at all.
     */
    private val isCollectTarget: Boolean by lazy { intent.extras?.getBoolean("arg_target_promotion_collect") ?: false }

    // Pops the fragment back stack first, finishes the screen once it is empty.
    private val backCallback = onBackPressedDispatcher.addCallback(this) {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onSkinStyleChanged(skinStyle: String) {
        super.onSkinStyleChanged(skinStyle)
        // For example, skin style "Dark" gives the drawable name "skin_bar_dark".
        binding.toolbar.setBackgroundDrawableByName("skin_bar_${skinStyle.lowercase()}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.apply {
            closeButton.setOnClickListener {
                // Goes through the back callback, so the close button first pops a fragment
                // back-stack entry and finishes the screen only when the stack is empty.
                backCallback.handleOnBackPressed()
            }
            // Selecting a promotion in the list opens the detail screen for it.
            fragmentContainer.getFragment<PromotionFragment>().selectListener = object : CancelListener<Promotion> {
                override fun onSelected(select: Promotion) {
                    navigateToDetail(select)
                }
            }
            val showType = intent.getStringExtra("arg_recommend_activity_type")
            val eventId = intent.getStringExtra("arg_recommend_activity_id") ?: ""
            // The collect flag overrides a recommend type, so if both are set only tab 2 is
            // selected and no popup opens.
            if (isCollectTarget) {
                fragmentContainer.getFragment<PromotionFragment>().selectedTabIndex = 2
            } else if (!showType.isNullOrEmpty()) {
                fragmentContainer.getFragment<PromotionFragment>().selectedTabIndex = 1
                // The tab index is set on every creation, but the popup opens only on first
                // creation, so recreating the activity does not open it again.
                if (savedInstanceState == null) when (showType) {
                    "9" -> PopupManager.openDranoDor(this@PromotionActivity, eventId)
                    "8" -> PopupManager.openRouletteDetail(this@PromotionActivity)
                    "17" -> PopupManager.openReturnEvent(this@PromotionActivity)
                    else -> PopupManager.openRecommendedActivity(this@PromotionActivity, showType)
                }
            } else {
                // imageUrl1 is used only when imageUrl2 is null; an empty imageUrl2 is kept and
                // does not fall back.
                val textContent = promotion?.imageUrl2 ?: promotion?.imageUrl1
                // Opens the detail at once on first creation when there is image or text content;
                // without a promotion extra nothing opens.
                if (savedInstanceState == null && (!textContent.isNullOrEmpty() || !promotion?.imageText2.isNullOrEmpty())) {
                    navigateToDetail(promotion)
                }
            }
        }
    }

    private fun navigateToDetail(promotion: Promotion?) {
        // Passes the promotion, which may be null, under the "arg_promotion" key.
        PopupManager.launchActivityWithBundle(this@PromotionActivity, PromotionDetailActivity::class.java) {
            Bundle().apply {
                putSerializable("arg_promotion", promotion)
            }
        }
    }
}
