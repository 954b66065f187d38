package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.util.Log
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput

internal class ThirdDictDataUpdater(private val version: String) {
    /**
     * Stores the dictionary only while [version] is still the one the poll last saw, so a slow
     * answer for an older version does not replace a newer dictionary.
     */
    operator fun invoke(data: Map<String, List<ZenvoDexOutput.ThirdDict>>) {
        if (GameConfigManager.getThirdDictVersion() != version) {
            Log.d("UserMessageService", "($version) => ThirdDictData outdated, dropped")
            return
        }
        GameConfigManager.thirdDictData = data
        Log.d("UserMessageService", "($version) => ThirdDictData: ${data.values.sumOf { it.size }} games of ${data.size} firms")
    }
}
