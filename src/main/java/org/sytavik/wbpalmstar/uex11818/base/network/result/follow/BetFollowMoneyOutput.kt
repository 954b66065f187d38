package org.sytavik.wbpalmstar.uex11818.base.network.result.follow

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * The answer of BetFollowApi.submitFollowMoney: code, msg and the success flag; its payload comes with
 * the screen that reads it.
 */
class BetFollowMoneyOutput : BaseResponseData()
