package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.PushApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.StaticApiDataOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.TargetGameTurnValreRaOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaOutput
import retrofit2.Response

/**
 * Built by AppContainer on [PushApi]. Its calls come with the data classes of the screens that
 * make them.
 */
class PushRepository(private val service: PushApi) {

    suspend fun getOddsAndQuota(): OddsAndQuotaOutput = service.getOddsAndQuota()

    suspend fun getStaticApiVersion(): StaticApiDataOutput = service.getStaticApiVersion()

    suspend fun getTargetGameTurnOddsAndQuota(gameId: Long?, turnNum: String): Response<TargetGameTurnValreRaOutput> =
        service.getTargetGameTurnOddsAndQuota(gameId, turnNum)
}
