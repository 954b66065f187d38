package app.lottery

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.CheckAppUpdateForAndroidOnlyOutput
import org.sytavik.wbpalmstar.uex11818.base.model.repository.GameRecordRepository

/**
 * The app version file of the given server line (StartupViewModel tries each line in turn), read
 * at ApiUrl.getCheckAppUpdateUrl.
 */
suspend fun GameRecordRepository.checkAppUpdate(url: String): CheckAppUpdateForAndroidOnlyOutput =
    gameRecordService.checkAppUpdate(ApiUrl.getCheckAppUpdateUrl(url))
