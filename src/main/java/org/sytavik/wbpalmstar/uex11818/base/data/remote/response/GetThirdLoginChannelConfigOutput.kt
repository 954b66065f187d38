package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * Answer of the third-party login channel config (ApiUrl.USER_GET_THIRD_LOGIN_CHANNEL_CONFIG):
 * one row a channel, thirdChannel "1" Google (appId is the server client id) and "2" Facebook
 * (appId and clientToken); a row whose isEnable is false is off.
 */
class GetThirdLoginChannelConfigOutput(var rows: List<Row>? = null) : BaseOutput() {

    class Row(
        var isEnable: Boolean = false,
        var thirdChannel: String? = null,
        var appId: String? = null,
        var clientToken: String? = null,
    )
}
