/*
 * Declares the winner-list, player-card and followed-bet reward calls; only the winner list comes
 * wrapped in ApiOutput, and the other two parse directly into their own output types.
 */
package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.RewardFollowBetInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.RankRewardOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.rankings.BetUserInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.rankings.BetWinOutput
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Winners, a player's card and followed-bet rewards: ApiUrl.ACTION_GET_USERS_WIN_LIST,
 * ACTION_BET_USER_INFO, ACTION_REWARD_FOLLOW_BET.
 */
interface InviteApi {
    @GET("/api/front/index/bet/win/list")
    suspend fun getBetWinList(): ApiOutput<BetWinOutput>

    /**
     * userId goes on the GET as a userId query parameter, URL-encoded by Retrofit.
     */
    @GET("/api/front/index/player-info")
    suspend fun getBetInfo(@Query("userId") userId: String): BetUserInfoOutput

    /**
     * The reward request sends the typed RewardFollowBetInput as its body.
     */
    @POST("/api/front/user/rewardFollowBet")
    suspend fun getRewardFollowBet(@Body input: RewardFollowBetInput): RankRewardOutput
}
