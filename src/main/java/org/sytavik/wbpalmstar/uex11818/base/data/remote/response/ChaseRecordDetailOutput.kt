package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with one chase plan with its periods (CHASE_DETAIL); no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class ChaseRecordDetailOutput : ApiOutput<Any>()
