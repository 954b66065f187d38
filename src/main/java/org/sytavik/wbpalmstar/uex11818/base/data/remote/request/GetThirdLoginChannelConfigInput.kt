package org.sytavik.wbpalmstar.uex11818.base.data.remote.request

/** Asks for the third-party login channels of the platform [superId]. */
class GetThirdLoginChannelConfigInput(var superId: String? = null)
