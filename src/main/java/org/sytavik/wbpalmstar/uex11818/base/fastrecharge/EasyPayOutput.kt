package org.sytavik.wbpalmstar.uex11818.base.fastrecharge

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import java.io.Serializable

/**
 * The server's quick deposit (easy pay) configuration (ApiUrl.API_RECHCFG_EASYPAY), which the home
 * page's quick deposit button and FastRechargeDialog show. Its fields come with the screens that read
 * them.
 */
class EasyPayOutput : BaseResponseData(), Serializable
