package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/** Reply of ApiUrl.API_FAVORITE_LIST: the member's favorite games, newest first. */
class FavoriteListOutput : BaseResponseData() {
    var t: List<ZenvoDexOutput.ThirdDict>? = null
}
