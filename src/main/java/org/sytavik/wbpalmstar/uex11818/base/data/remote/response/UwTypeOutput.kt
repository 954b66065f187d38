package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * Server answer of WITHDRAW_GET_TYPE: the withdrawal channels open to the user, as rows beside
 * success (not under t). No rows means the user cannot withdraw now.
 */
class UwTypeOutput : BaseResponseData() {
    var rows: List<Map<String, Any?>>? = null
}
