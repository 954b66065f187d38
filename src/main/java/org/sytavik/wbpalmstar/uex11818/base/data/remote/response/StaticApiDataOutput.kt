package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/** The versions of the static data files (ApiUrl.GET_API_VERSION). */
class StaticApiDataOutput : ApiOutput<StaticApiDataOutput.Data>() {
    class Data(
        var oddsVersion: String? = null,
        var thirdDictVersion: String? = null,
    )
}
