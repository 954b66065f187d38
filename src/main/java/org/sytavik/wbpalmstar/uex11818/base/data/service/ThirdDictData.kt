package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.util.Log
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput

/**
 * The steps of UserMessageService's dictionary update (更新字典档): [thirdDictData] names the fetch
 * of the version the poll has just stored, [makeOddsApiTask] runs it against the resource domain
 * and stores what it got, [thirdDictDataResult] / [thirdDictDataRequest] close a success / failure.
 */
private const val TAG = "UserMessageService"

/** The dictionary fetch for the version last stored by the poll (GameConfigManager.getThirdDictVersion()). */
internal fun thirdDictData(): ThirdDictDataFetcher = ThirdDictDataFetcher(GameConfigManager.getThirdDictVersion())

/** Runs [fetcher] and hands its dictionary to the updater; the dictionary is returned as well. */
internal suspend fun makeOddsApiTask(fetcher: ThirdDictDataFetcher): Map<String, List<ZenvoDexOutput.ThirdDict>> {
    val data = fetcher()
    ThirdDictDataUpdater(fetcher.version)(data)
    return data
}

/**
 * A failed fetch is only logged: the version stays stored, so the dictionary is requested again
 * only when the poll reports another version.
 */
internal fun thirdDictDataRequest(version: String) {
    Log.e(TAG, "($version) => ThirdDictData request failed")
}

internal fun thirdDictDataResult(version: String) {
    Log.d(TAG, "($version) => ThirdDictData updated")
}
