/*
 * Exposes color resource ids from the base module's R as fields, and @JvmField makes each one a
 * static field for Java callers. The values are ids, not colors, so they still need a context to
 * resolve.
 */
package app.res

import org.sytavik.wbpalmstar.uex11818.base.R

/** The color resource ids, under the names the screens read. */
object ColorResources {
    @JvmField val bet_summary_label = R.color.bet_summary_label
    @JvmField val bg_second = R.color.bg_second
    @JvmField val checkboxText = R.color.checkboxText
    @JvmField val colorBanned = R.color.colorBanned
    @JvmField val colorClosed = R.color.colorClosed
    @JvmField val colorShadow = R.color.colorShadow
    @JvmField val colorWarning = R.color.colorWarning
    @JvmField val rewardText = R.color.rewardText
    @JvmField val tabTextNormal = R.color.tabTextNormal
    @JvmField val textHighlight = R.color.textHighlight
    @JvmField val textNormal = R.color.textNormal
}
