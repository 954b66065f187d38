package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * Answer of the image verification code call (ApiUrl.USER_INDEX_GET_VALIDATE_CODE): t.img is the
 * code image in Base64, t.identity names it for the login that sends the typed code.
 */
class ValidCodeOutput(var t: Data? = null) : BaseResponseData() {
    class Data(
        var identity: String? = null,
        var img: String? = null,
    )
}
