package org.sytavik.wbpalmstar.uex11818.base.network.result.follow

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * The answer of BetFollowApi.getFollowPlanProjectMoney: [t] is the money the user has followed the plan with in one
 * turn.
 */
class GetFollowPlanProjectMoneyOutput : ApiOutput<Double>()
