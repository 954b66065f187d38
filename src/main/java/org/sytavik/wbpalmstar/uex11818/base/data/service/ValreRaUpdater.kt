/*
 * Marks odds as needing update in PlayManager, then stores fetched odds-and-quota data there. It
 * logs one play combination's odds three times: from the new data, from PlayManager's data before
 * the store, and from PlayManager's data after. A null argument raises the flag but stores
 * nothing.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.util.Log
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.network.result.odd_and_quota.OddsAndQuotaData

internal class ValreRaUpdater(private val version: String) {
    suspend operator fun invoke(data: OddsAndQuotaData?) {
        try {
            // Set first, so the flag is raised even when data is null or a later step throws.
            PlayManager.setNeedUpdateOdds(true)

            // before
            val betData =
                data?.playComList?.firstOrNull {
                    it?.id == 1833967L
                }
            Log.d("UserMessageService", "Api ValreRa => ${betData?.comCateName} ${betData?.plays} ${betData?.odds}")
            val betDataBefore =
                PlayManager.mOddsAndQuotaData?.playComList?.firstOrNull {
                    it?.id == 1833967L
                }
            Log.d("UserMessageService", "Old ValreRa => ${betDataBefore?.odds}")

            Log.d("UserMessageService", "($version) => ValreRa updated")
            // The login state passed along is read at this moment.
            data?.let {
                PlayManager.updateUpdateOddAndQuotaData(it, LoginManager.isLogin())
            }
            // after
            val betData2 =
                PlayManager.mOddsAndQuotaData?.playComList?.firstOrNull {
                    it?.id == 1833967L
                }
            Log.d("UserMessageService", "New ValreRa => ${betData2?.odds}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
