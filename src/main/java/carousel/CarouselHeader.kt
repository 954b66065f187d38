package carousel

import dimens.dpi

/** The home carousel's page indicator below the images: its dots' height and the gap above them, in px. */
object CarouselHeader {
    fun indicatorHeight(): Int = INDICATOR_HEIGHT_DP.dpi()

    fun indicatorMargin(): Int = INDICATOR_MARGIN_DP.dpi()

    private const val INDICATOR_HEIGHT_DP = 6
    private const val INDICATOR_MARGIN_DP = 8
}
