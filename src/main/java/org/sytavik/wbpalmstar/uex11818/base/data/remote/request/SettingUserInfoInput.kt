package org.sytavik.wbpalmstar.uex11818.base.data.remote.request

/**
 * Body of the user-info update; only the fields set are sent (Moshi drops nulls).
 */
class SettingUserInfoInput {
    var fullName: String? = null
    var fundPwd: String? = null
    var phone: String? = null
    var email: String? = null
    var qq: String? = null
    var wechat: String? = null
}
