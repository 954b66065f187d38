package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with a page of chase (follow-number) plans (CHASE_LIST); no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class ChaseRecordOutput : ApiOutput<Any>()
