package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * The rebate on offer (API_GET_THIRD_DEBATE), as GalroLinViewModel reads it: the base reply's code, msg and success flag,
 * and the rebate of each game firm as rows.
 */
open class GetGalroLinOutput : BaseOutput() {
    var rows: List<GalroLinEntity>? = null
}

/** One firm's rebate: its firm code, the amount as text, and whether the firm's rebate hit its limit. */
class GalroLinEntity(
    var firmCode: String? = null,
    var thirdDebate: String? = null,
    var debateLimit: Boolean = false,
)
