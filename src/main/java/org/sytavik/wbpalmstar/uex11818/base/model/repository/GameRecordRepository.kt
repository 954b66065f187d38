package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.GameRecordApi
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.GetThirdLoginChannelConfigInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput

/**
 * Pass-through to [GameRecordApi]. Config and the host list are read from the host given (a scheme
 * and host, no trailing slash), at ApiUrl.INDEX_CONFIG and ApiUrl.SERVER_API; the host list answer
 * is unwrapped to its hosts (empty when the server sends none). getSysUpdateInfo reads the data
 * versions (ApiUrl.GET_API_VERSION) of the current api host.
 */
class GameRecordRepository(val gameRecordService: GameRecordApi) {

    suspend fun getConfig(host: String): ConfigOutput {
        return gameRecordService.getConfig(host.trimEnd('/') + "/api/front/index/config")
    }

    suspend fun getRemoteHostUrl(host: String): List<String> {
        return gameRecordService.getRemoteHostUrl(host.trimEnd('/') + "/api/front/domainconfig/appdomain").t
            ?: emptyList()
    }

    /**
     * The navigation game list read at start: kept as GameConfigManager.navGameInfoData, which the
     * home lists (lottery, hot, mini games) and the game switches read.
     */
    suspend fun getRealCateInfo(): ApiOutput<List<NavGameInfoOutput.GameCate>> {
        return gameRecordService.getRealCateInfo().also { output ->
            output.t?.takeIf { output.isSuccess() }?.let { GameConfigManager.navGameInfoData = NavGameInfoOutput(it) }
        }
    }

    suspend fun getThirdLoginChannelConfig(input: GetThirdLoginChannelConfigInput): org.sytavik.wbpalmstar.uex11818.base.data.remote.response.GetThirdLoginChannelConfigOutput {
        return gameRecordService.getThirdLoginChannelConfig(input)
    }

    // The home game configuration; the logged-in variant carries the user's own switches
    suspend fun getHomeData(loggedIn: Boolean): ApiOutput<ZenvoDexOutput> {
        return if (loggedIn) gameRecordService.getIndexAllUser() else gameRecordService.getIndexAll()
    }

    suspend fun getSysUpdateInfo(): ApiOutput<Any> {
        return gameRecordService.getSysUpdateInfo()
    }
}
