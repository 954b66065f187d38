package org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota

/**
 * The odds and bet limits of every game (the static valreRa file of a version): the odds by play
 * (playComList), the default limits (playQuotaComList) and the user's own limits that replace them
 * once logged in (playQuotaComUserList).
 */
data class OddsAndQuotaData(
    var playComList: List<OddsAndQuotaDataPlayCom>? = null,
    var playQuotaComList: List<OddsAndQuotaDataPlayQuotaCom>? = null,
    var playQuotaComUserList: List<OddsAndQuotaDataPlayQuotaComUser>? = null,
)
