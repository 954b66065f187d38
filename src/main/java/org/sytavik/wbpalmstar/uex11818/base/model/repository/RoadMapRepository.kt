/*
 * Fetches the road map for one game id from GameApi and returns it unchanged.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.GameApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RoadMapOutput

class RoadMapRepository(private val roadMapService: GameApi) {
    suspend fun getRoadMap(gameId: String): RoadMapOutput {
        return roadMapService.getRoadMap(gameId)
    }

}
