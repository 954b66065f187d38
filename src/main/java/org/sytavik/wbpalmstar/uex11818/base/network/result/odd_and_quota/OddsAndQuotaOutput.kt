package org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/** The logged-in user's odds version and own bet limits (ApiUrl.PLAY_ODDS_QUOTA_ALL). */
class OddsAndQuotaOutput : ApiOutput<OddsAndQuotaOutput.Data>() {
    class Data(
        var oddsVersion: String? = null,
        var playQuotaComUserList: List<OddsAndQuotaDataPlayQuotaComUser>? = null,
    )
}
