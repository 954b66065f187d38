/*
 * Base for swipe-back web pages: a drag-close finishes the activity, gestures stay enabled because
 * gestureEnabled is fixed true, and back is reported allowed only once backAllowed is set true.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page

import activity.SwipeBackActivity

abstract class BaseCustomWebActivity : SwipeBackActivity() {

    companion object {}

    /**
     * 網頁類型
     */
    enum class WebType {
        NORMAL,
        GAME_RULE,
    }

    val gestureEnabled = true
    var backAllowed = false

    /**
     * 用於給子類複寫來控制手勢滑動後的行為
     */
    override fun onDragClose() {
        finish()
    }


    /**
     * 底層實現父類的 isGestureEnabled
     * 用於控制是否啟用手勢滑動來關閉 Activity
     */
    override fun isGestureEnabled(): Boolean {
        return gestureEnabled
    }

    /**
     * 返回鍵是否可點擊
     */
    override fun isBackAllowed(): Boolean = backAllowed


}
