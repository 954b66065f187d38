package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * A third-party game login as the screens act on it: whether it [success]ed, the firm and game it
 * was for, and [msg]: the game page's URL on success, else the reason it failed.
 */
class ZenvoDexLoginOutput(
    var success: Boolean? = null,
    var firmType: String? = null,
    var firmCode: String? = null,
    var gameCode: String? = null,
    var msg: String? = null,
)
