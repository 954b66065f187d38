package org.sytavik.wbpalmstar.uex11818.base.data.manager

/**
 * State of the user's messages and notices shared across screens.
 */
object MessageManager {

    /**
     * While true, polled user notices are not shown as popups (BaseActivity2.handleUserNotice), e.g.
     * while a screen that must not be covered is open.
     */
    @Volatile
    var popupNoticeLock: Boolean = false
}
