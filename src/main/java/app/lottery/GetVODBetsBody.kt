package app.lottery

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/** A wallet update sent on TopInfoUserWalletManager's channels. */
class GetVODBetsBody(var data: GetVODBetsBodyData? = null) : BaseResponseData()

/** The user's wallet as the top info bar shows it. */
class GetVODBetsBodyData(
    var money: Double? = null,
) : BaseResponseData()
