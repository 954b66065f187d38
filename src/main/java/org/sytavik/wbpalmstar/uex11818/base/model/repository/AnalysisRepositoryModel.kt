package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.api.AnalysisApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaData

/**
 * The static data of the resource domain (AppContainer builds its [AnalysisApi] on
 * ApiUrl.staticResDomain()).
 */
class AnalysisRepositoryModel(private val service: AnalysisApi) {

    /** The odds and quota table of this odds version (the timeline's jsonVersions.oddsVersion). */
    suspend fun valreRa(oddsVersion: String): OddsAndQuotaData = service.valreRa(oddsVersion)

    /** The third-party game dictionary of this version (the timeline's jsonVersions.thirdDictVersion). */
    suspend fun thirdDictData(thirdDictVersion: String): Map<String, List<ZenvoDexOutput.ThirdDict>> =
        service.thirdDictData(thirdDictVersion)
}
