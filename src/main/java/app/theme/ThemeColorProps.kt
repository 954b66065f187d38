package app.theme

/**
 * The [ThemeColors] values as properties, for the Kotlin callers that read them so
 * (ThemeColors.importantTextColor ...); each read looks the colour up again.
 */
object ThemeColorProps {
    val gameCardBackgroundColor: Int get() = ThemeColors.getGameCardBackgroundColor()
    val cardBackgroundColor: Int get() = ThemeColors.getCardBackgroundColor()
    val supportTextColor: Int get() = ThemeColors.getSupportTextColor()
    val supportTextColorAlt: Int get() = ThemeColors.getSupportTextColorAlt()
    val supportTextColorThird: Int get() = ThemeColors.getSupportTextColorThird()
    val primaryTextColorSecondary: Int get() = ThemeColors.getPrimaryTextColorAlt()
    val importantTextColor: Int get() = ThemeColors.getImportantTextColor()
    val separatorColor: Int get() = ThemeColors.getSeparatorColor()
    val primaryGradientColor: Int get() = ThemeColors.getPrimaryGradientColor()
    val importantTextKey: String get() = ThemeColors.getImportantTextKey()

    /** The colour resource name of a win (true) or loss amount. */
    fun getTaldaTorTextKey(isWin: Boolean): String = ThemeColors.getTaldaTorResourceKey(isWin)
}
