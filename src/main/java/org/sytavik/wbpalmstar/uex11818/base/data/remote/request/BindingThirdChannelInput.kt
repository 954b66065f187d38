package org.sytavik.wbpalmstar.uex11818.base.data.remote.request

/**
 * Body of the third-party account binding (ApiUrl.USER_BINDING_THIRD_CHANNEL): the channel
 * ("facebook", "google" or "telegram") and the token that channel's sign-in gave, bound to the
 * logged-in account.
 */
class BindingThirdChannelInput(
    var thirdLoginChannelName: String? = null,
    var telegramAccessToken: String? = null,
    var googleIdToken: String? = null,
    var facebookAccessToken: String? = null,
)
