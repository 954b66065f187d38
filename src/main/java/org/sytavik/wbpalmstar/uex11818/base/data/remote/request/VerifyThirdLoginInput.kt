package org.sytavik.wbpalmstar.uex11818.base.data.remote.request

/**
 * Body of the third-party login check (ApiUrl.USER_VERIFY_THIRD_LOGIN_CHANNEL): the channel
 * ("facebook" or "google") and the token that channel's sign-in gave. The bind dialog sends it again
 * with the account and password the third-party account is to be bound to.
 */
class VerifyThirdLoginInput(
    var thirdLoginChannelName: String? = null,
    var googleIdToken: String? = null,
    var facebookAccessToken: String? = null,
    var account: String? = null,
    var password: String? = null,
)
