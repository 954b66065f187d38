package org.sytavik.wbpalmstar.uex11818.base.data.manager

import app.net.ApiClient
import app.promotion.remote.PushApi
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

    /** The messages the server pushes to show after login (PushMsgDialog), as last loaded, and the recharge level they were loaded for. */
    @Volatile
    var loginPushMessages: List<PushMsgListOutput.Data> = emptyList()
    @Volatile
    private var loginPushLevel: String? = null

    /** The login messages for a user of this recharge level: those a login of that level loaded. */
    fun getLoginPushMessage(rechLevel: String): List<PushMsgListOutput.Data> =
        if (rechLevel == loginPushLevel) loginPushMessages else emptyList()

    /** Loads the logged-in user's push messages for the login's recharge level; a failed call leaves them as they were. */
    suspend fun loadLoginPushMessages() {
        val rechLevel = UserDataManager.loginData.rechLevel ?: ""
        runCatching { ApiClient.instance.create(PushApi::class.java).getPushMsgList() }.getOrNull()
            ?.takeIf { it.isSuccess() }?.let { loginPushLevel = rechLevel; loginPushMessages = it.t.orEmpty() }
    }
}
