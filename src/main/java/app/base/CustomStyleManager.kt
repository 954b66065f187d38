package app.base

/**
 * The home game-list style the app sets at start (AppClassRegistry.customStyleManager), read by
 * the home lists. Per-category values take the lowercase menu name ("sp", "live" ...).
 */
interface CustomStyleManager {

    fun getUiMainColor(): String

    fun getListBackgroundColor(): String

    fun getScreenCount(type: String?): Int

    fun getAlignment(type: String?): String

    fun getTitleColor(type: String?): String

    fun getLiveScreenCount(): Int

    fun getDzScreenCount(): Int

    fun getLiveAlignment(): String

    fun getDzAlignment(): String

    /** The list background; "#FFFFFF" keeps the layout's own background. */
    fun backgroundColor(): String = getListBackgroundColor()

    /** Alignment of the game info line on the home banners; "" when none is configured. */
    fun homeInfoAlignment(): String = getAlignment(null)

    /** Text size of the game info line on the home banners; 0 keeps the layout's size. */
    fun homeInfoTextSize(): Int = 0

    fun primaryStyle(): String = homeInfoAlignment()

    fun secondaryStyle(): Int = homeInfoTextSize()
}
