package zw

import org.sytavik.wbpalmstar.uex11818.base.R

/** The color resource ids, under the names the screens read. */
object ThemeColorRes {
    @JvmField val STROKE_COLOR = R.color.STROKE_COLOR
    @JvmField val loginText = R.color.loginText
    @JvmField val registerText = R.color.registerText
    @JvmField val unselected = R.color.unselected
}
