package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * The static maintenance file of a host: maintainStatus "1" while the site is under maintenance.
 */
class MaintainOutput(
    var maintainStatus: String? = null,
    var maintainTitle: String? = null,
    var maintainContent: String? = null,
)
