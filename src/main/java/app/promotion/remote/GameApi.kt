package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RoadMapOutput
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Game data: the road map of a game (ApiUrl.ROAD_MAP_DATA).
 */
interface GameApi {
    @GET("/api/front/roadMap/game")
    suspend fun getRoadMap(@Query("gameId") gameId: String): RoadMapOutput
}
