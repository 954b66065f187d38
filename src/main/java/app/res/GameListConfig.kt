/*
 * Supplies style values for the home game lists as a singleton CustomStyleManager whose getters
 * read the UiConfigData held in uiConfig. When uiConfig, or any nested part of it, is null, they
 * fall back to fixed defaults. The plain size, spacing and colour fields are filled once in init,
 * while every count, colour and alignment getter reads uiConfig at call time. Assigning uiConfig
 * later therefore changes the getters but not those fields. getScreenCount, getAlignment and
 * getTitleColor route a lowercase category key to the per-category getter for SP, LIVE, DZ, DJ,
 * BY, QP or ESPORT.
 */
package app.res

import app.base.CustomStyleManager
import app.util.DeviceCheck
import java.util.Locale
import org.sytavik.wbpalmstar.uex11818.base.model.data.common.UiConfigData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

object GameListConfig : CustomStyleManager {

    /**
     * Null until something assigns it; every getter below treats null as a cue to use its default,
     * and hasUiConfig reports whether it is set.
     */
    var uiConfig: UiConfigData? = null

    var enabled: Boolean = true

    var landscapeSpacing: Int
    var portraitSpacing: Int

    var defaultTitleSize: Int
    var titleTextSize: Int
    var mainColor: String
    var listWidth: Int? = null
    var topSpacing: Int
    var gridColumns: Int? = null
    var defaultScreenCount: Int = 0

    /**
     * This getter, like panelStyle and footerStyle, always returns null, whatever uiConfig holds.
     */
    val layoutStyle: LayoutStyle?
        get() = null

    var headerSpacing: Int? = null
    var rowSpacing: Int? = null
    var headerHeight: Int? = null
    var footerHeight: Int? = null

    val panelStyle: LayoutStyle?
        get() = null
    var itemSize: Int
    var itemPadding: Int
    val footerStyle: LayoutStyle?
        get() = null
    var bottomSpacing: Int

    var mainColorText: String

    /** The selected nav tab's title colour (NavTabView): the configured main colour, "#FFFFFF" (no override) without one. */
    val textColor: String
        get() = uiConfig?.mainColor ?: "#FFFFFF"

    /**
     * Runs on the object's first use, after the initializers above, so uiConfig is still null here
     * and mainColor and mainColorText both start as "#979797". Neither field is recomputed when
     * uiConfig is set later.
     */
    init {
        this.defaultTitleSize = StyleDefaults.titleSize
        this.titleTextSize = this.defaultTitleSize

        this.mainColor = this.uiConfig?.mainColor ?: "#979797"

        this.itemSize = StyleDefaults.itemSize
        this.itemPadding = this.itemSize

        this.mainColorText = this.uiConfig?.mainColor ?: "#979797"
        this.topSpacing = StyleDefaults.topSpacing
        this.bottomSpacing = StyleDefaults.bottomSpacing
        // DeviceCheck.isTablet() is evaluated here once, so both spacings keep the phone or tablet
        // values chosen on first use.
        this.portraitSpacing = if (DeviceCheck.isTablet()) StyleDefaults.portraitSpacingTablet else StyleDefaults.portraitSpacingPhone
        this.landscapeSpacing = if (DeviceCheck.isTablet()) StyleDefaults.landscapeSpacingTablet else StyleDefaults.landscapeSpacingPhone

    }

    abstract class LayoutStyle

    /**
     * Same expression as textColor, so both give "#FFFFFF" when no main colour is configured, not
     * the "#979797" the mainColor field starts with.
     */
    override fun getUiMainColor(): String = this.uiConfig?.mainColor ?: "#FFFFFF"

    override fun getListBackgroundColor(): String =
        this.uiConfig?.listBackground?.monoColor ?: "#FFFFFF"

    /**
     * Keys must match the lowercase enum names exactly, such as "sp" or "esport"; "SP" or null
     * falls to the else branch and gives 3. Locale.ROOT keeps the keys fixed: under a Turkish
     * default locale, "LIVE".lowercase() would give "lıve" and the live games would never match.
     */
    override fun getScreenCount(type: String?): Int {
        return when (type) {
            HomeFirstLevelMenuCategory.GameMenu.SP.name.lowercase(Locale.ROOT) -> this.getSpScreenCount() // 一屏幕显示数量
            HomeFirstLevelMenuCategory.GameMenu.LIVE.name.lowercase(Locale.ROOT) -> this.getLiveScreenCount()
            HomeFirstLevelMenuCategory.GameMenu.DZ.name.lowercase(Locale.ROOT) -> this.getDzScreenCount()
            HomeFirstLevelMenuCategory.GameMenu.DJ.name.lowercase(Locale.ROOT) -> this.getDjScreenCount()
            HomeFirstLevelMenuCategory.GameMenu.BY.name.lowercase(Locale.ROOT) -> this.getByScreenCount()
            HomeFirstLevelMenuCategory.GameMenu.QP.name.lowercase(Locale.ROOT) -> this.getQpScreenCount()
            HomeFirstLevelMenuCategory.GameMenu.ESPORT.name.lowercase(Locale.ROOT) -> this.getEsportScreenCount()
            else -> 3
        }
    }

    /**
     * An unknown or null key gives "", the same value a known category without a configured rebate
     * alignment yields, so an empty result does not tell the two apart.
     */
    override fun getAlignment(type: String?): String {
        return when (type) {
            HomeFirstLevelMenuCategory.GameMenu.SP.name.lowercase(Locale.ROOT) -> this.getSpAlignment()
            HomeFirstLevelMenuCategory.GameMenu.LIVE.name.lowercase(Locale.ROOT) -> this.getLiveAlignment()
            HomeFirstLevelMenuCategory.GameMenu.DZ.name.lowercase(Locale.ROOT) -> this.getDzAlignment()
            HomeFirstLevelMenuCategory.GameMenu.DJ.name.lowercase(Locale.ROOT) -> this.getDjAlignment()
            HomeFirstLevelMenuCategory.GameMenu.BY.name.lowercase(Locale.ROOT) -> this.getByAlignment()
            HomeFirstLevelMenuCategory.GameMenu.QP.name.lowercase(Locale.ROOT) -> this.getQpAlignment()
            HomeFirstLevelMenuCategory.GameMenu.ESPORT.name.lowercase(Locale.ROOT) -> this.getEsportAlignment()
            else -> ""
        }
    }

    /**
     * Same dispatch as getAlignment, reading rebate.titleColor instead; "" again covers both an
     * unknown key and a missing colour.
     */
    override fun getTitleColor(type: String?): String {
        return when (type) {
            HomeFirstLevelMenuCategory.GameMenu.SP.name.lowercase(Locale.ROOT) -> this.getSpTitleColor()
            HomeFirstLevelMenuCategory.GameMenu.LIVE.name.lowercase(Locale.ROOT) -> this.getLiveTitleColor()
            HomeFirstLevelMenuCategory.GameMenu.DZ.name.lowercase(Locale.ROOT) -> this.getDzTitleColor()
            HomeFirstLevelMenuCategory.GameMenu.DJ.name.lowercase(Locale.ROOT) -> this.getDjTitleColor()
            HomeFirstLevelMenuCategory.GameMenu.BY.name.lowercase(Locale.ROOT) -> this.getByTitleColor()
            HomeFirstLevelMenuCategory.GameMenu.QP.name.lowercase(Locale.ROOT) -> this.getQpTitleColor()
            HomeFirstLevelMenuCategory.GameMenu.ESPORT.name.lowercase(Locale.ROOT) -> this.getEsportTitleColor()
            else -> ""
        }
    }

    /**
     * Fallbacks are 2 for SP and DZ and 1 for the other categories, all below the 3 that
     * getScreenCount returns for an unknown key.
     */
    fun getSpScreenCount(): Int {
        return this.uiConfig?.games?.sp?.numbersOfScreen ?: 2
    }

    /**
     * This getter and getDzScreenCount override CustomStyleManager, so interface callers can reach
     * them directly; the other categories' counts are reached through the interface only via
     * getScreenCount.
     */
    override fun getLiveScreenCount(): Int {
        return this.uiConfig?.games?.live?.numbersOfScreen ?: 1
    }

    override fun getDzScreenCount(): Int {
        return this.uiConfig?.games?.dz?.numbersOfScreen ?: 2
    }

    fun getDjScreenCount(): Int {
        return this.uiConfig?.games?.dj?.numbersOfScreen ?: 1
    }

    fun getByScreenCount(): Int {
        return this.uiConfig?.games?.by?.numbersOfScreen ?: 1
    }

    fun getQpScreenCount(): Int {
        return this.uiConfig?.games?.qp?.numbersOfScreen ?: 1
    }

    fun getEsportScreenCount(): Int {
        return this.uiConfig?.games?.esport?.numbersOfScreen ?: 1
    }

    /**
     * Title colours and alignments come from each category's rebate block, and a missing games,
     * category or rebate entry gives "".
     */
    fun getSpTitleColor(): String {
        return this.uiConfig?.games?.sp?.rebate?.titleColor ?: ""
    }

    fun getLiveTitleColor(): String {
        return this.uiConfig?.games?.live?.rebate?.titleColor ?: ""
    }

    fun getDzTitleColor(): String {
        return this.uiConfig?.games?.dz?.rebate?.titleColor ?: ""
    }

    fun getDjTitleColor(): String {
        return this.uiConfig?.games?.dj?.rebate?.titleColor ?: ""
    }

    fun getByTitleColor(): String {
        return this.uiConfig?.games?.by?.rebate?.titleColor ?: ""
    }

    fun getQpTitleColor(): String {
        return this.uiConfig?.games?.qp?.rebate?.titleColor ?: ""
    }

    fun getEsportTitleColor(): String {
        return this.uiConfig?.games?.esport?.rebate?.titleColor ?: ""
    }

    fun getSpAlignment(): String {
        return this.uiConfig?.games?.sp?.rebate?.alignment ?: ""
    }

    override fun getLiveAlignment(): String {
        return this.uiConfig?.games?.live?.rebate?.alignment ?: ""
    }

    override fun getDzAlignment(): String {
        return this.uiConfig?.games?.dz?.rebate?.alignment ?: ""
    }

    fun getDjAlignment(): String {
        return this.uiConfig?.games?.dj?.rebate?.alignment ?: ""
    }

    fun getByAlignment(): String {
        return this.uiConfig?.games?.by?.rebate?.alignment ?: ""
    }

    fun getQpAlignment(): String {
        return this.uiConfig?.games?.qp?.rebate?.alignment ?: ""
    }

    fun getEsportAlignment(): String {
        return this.uiConfig?.games?.esport?.rebate?.alignment ?: ""
    }

    val hasUiConfig: Boolean
        get() = this.uiConfig != null

    /** The sport tab's own bottom-bar icon (a drawable id) a custom style sets; null keeps the bar's. */
    @get:JvmName("sportNavIconValue")
    var sportNavIcon: Int? = null
    fun getSportNavIcon(): Int? = sportNavIcon
}
