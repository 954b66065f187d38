package app.home.adapter

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput

/** The firm's code, as the banner adapters read it. */
fun ZenvoDexOutput.GameFirm.getFirmCode(): String? = firmCode

/** The code of the game category the firm belongs to. */
fun ZenvoDexOutput.GameFirm.getGameCateCode(): String? = gameCateCode
