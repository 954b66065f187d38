package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the road map of a game (ROAD_MAP_DATA); no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class RoadMapOutput : ApiOutput<Any>()
