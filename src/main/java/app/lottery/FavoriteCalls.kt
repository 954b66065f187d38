package app.lottery

import app.coroutines.JsonUtils
import app.registry.AppClassRegistry
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.BaseGame
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.network.request.favorite.FavoriteBehaviorRequest
import retrofit2.Response

/**
 * A reply as a result: Success with the body when the server marked it successful; otherwise Error
 * with the reply's ErrorOutput (read from the error body of a failed status, a default one when it
 * has none) and the body when there is one.
 */
fun <T : BaseResponseData> Response<T>.getOrErrorOutput(): RepoApiResult<T> {
    if (isSuccessful) {
        val body = body()
        return if (body?.isSuccess() == true) RepoApiResult.Success(body) else RepoApiResult.Error(toErrorOutput(), body)
    }
    // the error body can only be read once
    val errorText = errorBody()?.string()?.takeIf { it.isNotBlank() }
    val error = errorText?.let { JsonUtils.fromJson(it, AppClassRegistry.moshi, ErrorOutput::class.java) } ?: ErrorOutput()
    return RepoApiResult.Error(error, null)
}

/** The favorites add/remove body for this game. */
fun BaseGame.toFavoriteBehaviorRequest(): FavoriteBehaviorRequest =
    FavoriteBehaviorRequest(gameId = gameId?.toString(), firmCode = firmCode, firmType = firmType, gameCateCode = gameCateCode)
