package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import retrofit2.http.Body
import retrofit2.http.POST

/** The body of the third-party game login: the firm (type and code) and, optionally, one game. */
class ThirdGameLoginInput(
    val firmType: String?,
    val firmCode: String?,
    val gameCode: String?,
)

/** Logs the user in to a third-party firm's game; the answer is the game page's URL. */
interface ThirdGameApi {
    @POST(ApiUrl.THIRD_GAME_LOGIN)
    suspend fun login(@Body input: ThirdGameLoginInput): ApiOutput<String>
}
