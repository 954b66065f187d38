package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the bonuses not collected yet (API_REWARDING_BONUSUNCOLLECT); no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class BonusUnCollectOutput : ApiOutput<Any>()
