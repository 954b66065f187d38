package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * Answer of the third-party login check: status "0" rejected, "1" logged in (tokenInfo is the
 * session, as a login answers it), "2" the third-party account is bound to no account yet.
 */
class VerifyThirdLoginChannelOutput(var t: Data? = null) : BaseOutput() {

    class Data(
        var status: String? = null,
        var tokenInfo: LoginOutput.Data? = null,
    )
}
