package org.sytavik.wbpalmstar.uex11818.base.ui.common.component.floating_button

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.util.display.TypefaceUtils
import app.util.loadImage
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.MovableAdsorptionLinearLayout
import kotlin.math.roundToInt

/**
 * The home page's customer service floating button: an icon the user can drag, which snaps to the
 * nearer side when let go and opens customer service on a tap. The view itself fills its parent
 * and lets touches outside the button through; the button moves within the top and bottom bounds.
 */
class HomeCskhFAB @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val panel = MovableAdsorptionLinearLayout(context)
    private val icon = ImageView(context)
    private var onCskh: () -> Unit = {}

    /** Whether the site uses this standalone button (set by [initFab] from the site's config). */
    private var enabled = false

    init {
        // 54 design px scaled, at least 1 px
        val size = (54 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
        panel.addView(icon, ViewGroup.LayoutParams(size, size))
        addView(panel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        panel.setOnClickListener { onCskh() }
        panel.visibility = GONE
    }

    fun setOnCskhListener(listener: () -> Unit) {
        onCskh = listener
    }

    fun setTopBounds(topBounds: Int) = panel.setTopBounds(topBounds.toFloat())

    fun setBottomBounds(bottomBounds: Int) = panel.setBottomBounds(bottomBounds.toFloat())

    fun setInitialBottomMargin(bottomMargin: Int) = panel.setInitialBottomMargin(bottomMargin.toFloat())

    /**
     * Reads from the site's config whether the standalone customer service button is used (its
     * switch on and a service address configured) and loads its icon.
     */
    fun initFab() {
        enabled = AppConfigManager.isCustomerFloatingButton() && AppConfigManager.isShowServiceButton()
        icon.loadImage(OnlineResourceManager.staticFloatingButton("icon_cskh", "home/custom"))
    }

    /**
     * Shows or hides the button (the home page hides it while the drawer is open or the page is
     * hidden); a site that does not use it never shows it.
     */
    fun setFABShow(isShow: Boolean) {
        panel.visibility = if (isShow && enabled) VISIBLE else GONE
    }
}
