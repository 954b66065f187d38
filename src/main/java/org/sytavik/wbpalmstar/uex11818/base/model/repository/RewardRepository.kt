/*
 * Forwards bet-win rankings, one user's bet info and follow-bet rewards to InviteApi, adding
 * nothing of its own. Only getBetWinList comes wrapped in ApiOutput; the other two return their
 * bodies without a wrapper.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.promotion.remote.InviteApi
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.RewardFollowBetInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.RankRewardOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.rankings.BetUserInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.rankings.BetWinOutput

class RewardRepository(private val rewardService: InviteApi) {

    suspend fun getBetWinList(): ApiOutput<BetWinOutput> = rewardService.getBetWinList()
    suspend fun getBetInfo(userId: String): BetUserInfoOutput = rewardService.getBetInfo(userId)
    suspend fun getRewardFollowBet(input: RewardFollowBetInput): RankRewardOutput = rewardService.getRewardFollowBet(input)
}
