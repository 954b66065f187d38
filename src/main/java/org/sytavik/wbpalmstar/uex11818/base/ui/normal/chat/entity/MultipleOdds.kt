package org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity

/**
 * One entry of a play's multipleOdds JSON list (OddsAndQuotaDataPlayCom.multipleOdds), read with
 * Gson through the MultipleOddsListToken type tokens; no caller reads an entry's fields yet.
 */
class MultipleOdds
