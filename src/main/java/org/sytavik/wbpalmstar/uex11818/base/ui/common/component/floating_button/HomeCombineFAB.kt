package org.sytavik.wbpalmstar.uex11818.base.ui.common.component.floating_button

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.util.display.TypefaceUtils
import app.util.loadImage
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.fastrecharge.EasyPayOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.MovableAdsorptionLinearLayout
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.common.view.sprite.view.SpriteFrames

/**
 * The home page's combined floating button: a toggle the user can drag (it snaps to the nearer side
 * when let go) that opens a menu of shortcuts: customer service, the roulette, the quick deposit
 * (while one is configured) and the custom web pages of the items it was given. A tap on a shortcut
 * calls its listener; the view fills its parent and lets touches outside the button through.
 */
class HomeCombineFAB @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /** What a menu entry opens. */
    sealed class FabType {
        object CustomerService : FabType()
        /** The roulette event. */
        object Event : FabType()
        /** A promotion page on the web ([FabItem.url]). */
        object Promotion : FabType()
    }

    /** One menu entry: its [type], the [icon] image name (theme floating button folder) and, for a web page, its [url]. */
    class FabItem(val type: FabType, val icon: String, val url: String? = null)

    private val panel = MovableAdsorptionLinearLayout(context)
    private val menu = LinearLayout(context)
    private val toggle = ImageView(context)
    private val quickDeposit = ImageView(context)
    private val itemSize = (54 * TypefaceUtils.getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()

    private var items: List<FabItem> = emptyList()
    private var easyPayOutput: EasyPayOutput? = null
    private var expanded = false

    private var onCskh: () -> Unit = {}
    private var onRoulette: () -> Unit = {}
    private var onQuickDeposit: (EasyPayOutput?) -> Unit = {}
    private var onCustomOutWeb: (String) -> Unit = {}

    init {
        panel.orientation = LinearLayout.VERTICAL
        menu.orientation = LinearLayout.VERTICAL
        menu.visibility = GONE
        panel.addView(menu, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        panel.addView(toggle, LinearLayout.LayoutParams(itemSize, itemSize))
        addView(panel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        panel.setOnClickListener { if (expanded) collapseMenu() else expandMenu() }
        quickDeposit.loadImage(OnlineResourceManager.staticFloatingButton("icon_quick_deposit", DIR))
        quickDeposit.setOnClickListener { onQuickDeposit(easyPayOutput) }
        updateToggleIcon()
        panel.visibility = GONE
    }

    fun setOnCskhListener(listener: () -> Unit) {
        onCskh = listener
    }

    fun setOnRouletteListener(listener: () -> Unit) {
        onRoulette = listener
    }

    fun setOnQuickDepositListener(listener: (EasyPayOutput?) -> Unit) {
        onQuickDeposit = listener
    }

    fun setOnCustomOutWebListener(listener: (String) -> Unit) {
        onCustomOutWeb = listener
    }

    fun setTopBounds(topBounds: Int) = panel.setTopBounds(topBounds.toFloat())

    fun setBottomBounds(bottomBounds: Int) = panel.setBottomBounds(bottomBounds.toFloat())

    fun setInitialBottomMargin(bottomMargin: Int) = panel.setInitialBottomMargin(bottomMargin.toFloat())

    /** The menu's entries, in order; the menu is rebuilt from them. */
    fun setupDefaultFab(categories: List<FabItem>) {
        items = categories
        rebuildMenu()
    }

    /** Rebuilds the menu's web page entries (and the others) from the entries last given. */
    fun setCustomOutWebButtons() = rebuildMenu()

    /** The quick deposit configuration; with null the quick deposit entry is left out. */
    fun setupQuickDeposit(output: EasyPayOutput?) {
        easyPayOutput = output
        rebuildMenu()
    }

    fun expandMenu() {
        expanded = true
        menu.visibility = VISIBLE
        updateToggleIcon()
    }

    fun collapseMenu() {
        expanded = false
        menu.visibility = GONE
        updateToggleIcon()
    }

    /** Shows or hides the button; hiding also closes its menu. */
    fun setFABShow(isShow: Boolean) {
        if (!isShow) collapseMenu()
        panel.visibility = if (isShow) VISIBLE else GONE
    }

    private fun rebuildMenu() {
        menu.removeAllViews()
        if (easyPayOutput != null) addEntry(quickDeposit)
        items.forEach { item ->
            val url = item.url
            // A web page entry without an address has nothing to open and is left out.
            if (item.type == FabType.Promotion && url.isNullOrBlank()) return@forEach
            // The site's switches: the roulette float button, and customer service while the site
            // uses the standalone button instead (or has no service address).
            if (item.type == FabType.Event && !AppConfigManager.isRouletteFloatOpen()) return@forEach
            if (item.type == FabType.CustomerService &&
                (AppConfigManager.isCustomerFloatingButton() || !AppConfigManager.isShowServiceButton())
            ) return@forEach
            val view = ImageView(context)
            view.loadImage(OnlineResourceManager.staticFloatingButton(item.icon, DIR))
            view.setOnClickListener {
                when (item.type) {
                    FabType.CustomerService -> onCskh()
                    FabType.Event -> onRoulette()
                    FabType.Promotion -> onCustomOutWeb(url.orEmpty())
                }
            }
            addEntry(view)
        }
    }

    private fun addEntry(view: ImageView) {
        (view.parent as? ViewGroup)?.removeView(view)
        menu.addView(view, LinearLayout.LayoutParams(itemSize, itemSize))
    }

    private fun updateToggleIcon() {
        toggle.loadImage(
            OnlineResourceManager.staticFloatingButton(if (expanded) "icon_combine_close" else "icon_combine_open", DIR)
        )
    }

    companion object {
        private const val DIR = "home/combine"
        private const val FRAME_SIZE = 54

        /** The shortcuts' animated icons: sprite sheets of square frames in the button's folder. */
        fun customerServiceFrames() = SpriteFrames(OnlineResourceManager.staticFloatingButton("sprite_cskh", DIR), FRAME_SIZE, FRAME_SIZE)
        fun eventFrames() = SpriteFrames(OnlineResourceManager.staticFloatingButton("sprite_event", DIR), FRAME_SIZE, FRAME_SIZE)
        fun promotionFrames() = SpriteFrames(OnlineResourceManager.staticFloatingButton("sprite_promotion", DIR), FRAME_SIZE, FRAME_SIZE)
    }
}
