package org.sytavik.wbpalmstar.uex11818.base.network.request.favorite

/** Body of ApiUrl.API_FAVORITE_SAVE / API_FAVORITE_REMOVE: the game added to or removed from the member's favorites. */
data class FavoriteBehaviorRequest(
    val gameId: String?,
    val firmCode: String?,
    val firmType: String?,
    val gameCateCode: String?,
)
