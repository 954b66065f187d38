package org.sytavik.wbpalmstar.uex11818.base.data.manager

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PushMsgListOutput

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

    /** The messages the server pushes to show after login (PushMsgDialog), as last loaded. */
    @Volatile
    var loginPushMessages: List<PushMsgListOutput.Data> = emptyList()

    /** The login messages for a user of this recharge level: the messages carry no level, so all of them. */
    fun getLoginPushMessage(rechLevel: String): List<PushMsgListOutput.Data> = loginPushMessages
}
