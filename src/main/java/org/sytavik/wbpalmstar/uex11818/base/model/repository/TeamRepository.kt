package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.TeamApi
import org.sytavik.wbpalmstar.uex11818.base.network.request.favorite.FavoriteBehaviorRequest

/**
 * Built by AppContainer on [TeamApi]. Its calls come with the data classes of the screens that make
 * them: the member's favorite games (FavoriteViewModel).
 */
class TeamRepository(private val service: TeamApi) {
    suspend fun getFavoriteList() = service.getFavoriteList()

    suspend fun saveFavorite(request: FavoriteBehaviorRequest) = service.saveFavorite(request)

    suspend fun removeFavorite(request: FavoriteBehaviorRequest) = service.removeFavorite(request)
}
