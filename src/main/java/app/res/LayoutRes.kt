package app.res

import org.sytavik.wbpalmstar.uex11818.base.R

/** The layout resource ids, under the names the screens read. */
object LayoutRes {
    @JvmField val itemChatMsgBetFollow = R.layout.itemChatMsgBetFollow
    @JvmField val itemMoney = R.layout.itemMoney
    @JvmField val toastIcon = R.layout.toastIcon
}
