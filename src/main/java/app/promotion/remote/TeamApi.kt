package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.FavoriteListOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.network.request.favorite.FavoriteBehaviorRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit service that AppContainer builds for its repository. Its calls come with the data
 * classes of the screens that make them: the member's favorite games (ApiUrl's API_FAVORITE_LIST,
 * API_FAVORITE_SAVE, API_FAVORITE_REMOVE).
 */
interface TeamApi {
    @GET("/api/front/myFavorite/list")
    suspend fun getFavoriteList(): Response<FavoriteListOutput>

    @POST("/api/front/myFavorite/save")
    suspend fun saveFavorite(@Body body: FavoriteBehaviorRequest): Response<BaseResponseData>

    @POST("/api/front/myFavorite/remove")
    suspend fun removeFavorite(@Body body: FavoriteBehaviorRequest): Response<BaseResponseData>
}
