package org.sytavik.wbpalmstar.uex11818.base.data.remote.request

/**
 * The body of USER_BANK_REVEAL_ACCOUNT: the fund password, already hashed by the caller.
 */
class RevealBankAccountInput {
    val bodyParams: MutableMap<String, String> = mutableMapOf()

    fun setFundPwd(fundPwd: String): RevealBankAccountInput {
        bodyParams["fundPwd"] = fundPwd
        return this
    }
}
