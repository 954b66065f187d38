/*
 * Maps font resource ids from the base module's R to static fields for screens and Java callers.
 */
package app.res

import org.sytavik.wbpalmstar.uex11818.base.R

/** The font resource ids, under the names the screens read. */
object FontResources {
    @JvmField val BOLD = R.font.BOLD
    /**
     * DEFAULT reads the resource named default_font, not one named DEFAULT.
     */
    @JvmField val DEFAULT = R.font.default_font
    @JvmField val PH = R.font.PH
    @JvmField val bold = R.font.bold
    @JvmField val boldFont = R.font.boldFont
    @JvmField val footerFont = R.font.footerFont
    @JvmField val levelUpFont = R.font.levelUpFont
    @JvmField val main_font = R.font.main_font
    @JvmField val medium = R.font.medium
    @JvmField val nightFont = R.font.nightFont
    @JvmField val primary = R.font.primary
    @JvmField val regular = R.font.regular
}
