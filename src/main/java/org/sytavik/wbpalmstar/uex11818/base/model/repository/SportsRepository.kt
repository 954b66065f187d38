package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.SportsApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.GetClaimedThirdDebateOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.GetGalroLinOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ThirdDebateClaimOutput
import retrofit2.Response

/**
 * Built by AppContainer on [SportsApi]. Its calls come with the data classes of the screens that make them.
 * The replies come whole (every status), for the caller to tell a success from an error.
 */
class SportsRepository(private val service: SportsApi) {
    suspend fun getGalroLin(): Response<GetGalroLinOutput> = service.getGalroLin()

    suspend fun galroLinClaim(): Response<ThirdDebateClaimOutput> = service.galroLinClaim()

    suspend fun getClaimedThirdDebate(): Response<GetClaimedThirdDebateOutput> = service.getClaimedThirdDebate()
}
