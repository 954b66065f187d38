package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the rewards of followed bets (ACTION_REWARD_FOLLOW_BET); no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class RankRewardOutput : ApiOutput<Any>()
