package org.sytavik.wbpalmstar.uex11818.base.data.service

import app.lottery.AppViewModelFactory
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaData

internal class ValreRaFetcher(private val version: String) {
    /**
     * May return null. The version is passed to valreRa as is.
     */
    suspend operator fun invoke(): OddsAndQuotaData? {
        return AppViewModelFactory.instance.analysisRepo.valreRa(version)
    }

}
