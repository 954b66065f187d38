package org.sytavik.wbpalmstar.uex11818.base.data.service

import app.lottery.AppViewModelFactory
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput

internal class ThirdDictDataFetcher(val version: String) {
    /**
     * The dictionary file of this version (ApiUrl.THIRD_DICT_DATA on the resource domain).
     * Failures are not caught here and reach the caller.
     */
    suspend operator fun invoke(): Map<String, List<ZenvoDexOutput.ThirdDict>> {
        return AppViewModelFactory.instance.analysisRepo.thirdDictData(version)
    }
}
