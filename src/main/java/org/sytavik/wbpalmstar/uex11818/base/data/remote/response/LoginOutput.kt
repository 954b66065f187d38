package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * Answer of login, register and the token check: t is the session (token the later calls carry in
 * x-session-token, the user id, testFlag 1 for a trial account).
 */
class LoginOutput(var t: Data? = null) : BaseOutput() {

    /** The server's message (msg), as the login pages read it. */
    val message: String?
        get() = msg

    class Data(
        var token: String? = null,
        var userId: String? = null,
        var userName: String? = null,
        var iconUrl: String? = null,
        var testFlag: Int? = null,
        var rechLevel: String? = null,
    )
}
