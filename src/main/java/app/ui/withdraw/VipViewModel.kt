/*
 * Holds the VIP screen's remote state: VIP info, the award list and the result of redeeming an
 * award. Each sits in a private state flow that starts at null and is exposed read-only. Each load
 * or apply method passes its flow and one PromotionRepository call to collectApiResult.
 * loadVipInfo does nothing unless the app's VIP flag is set.
 */
package app.ui.withdraw

import app.lottery.NetworkViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.QueryVipInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SytaZoListData
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.SytaZoOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.model.repository.PromotionRepository

class VipViewModel(
    private val vipRepository: PromotionRepository,
) : NetworkViewModel() {

    private val vipInfoRawData =
        MutableStateFlow<RepoApiResult<QueryVipInfoOutput>?>(null)
    val vipInfoFlow = vipInfoRawData.asStateFlow()

    private val awardListRawData =
        MutableStateFlow<RepoApiResult<SytaZoOutput>?>(null)
    val awardsFlow = awardListRawData.asStateFlow()

    private val applyAwardRawData =
        MutableStateFlow<RepoApiResult<Any>?>(null)
    val redeemFlow = applyAwardRawData.asStateFlow()
    fun applyAward(awardId: String) {
        collectApiResult(applyAwardRawData) {
            vipRepository.applyAward(awardId)
        }
    }

    /**
     * Yields the award list only when the last result is Success. It is null before any load,
     * while loading, on error, or when the payload has no list.
     */
    val getAwardList: SytaZoListData?
        get() = awardListRawData.value.let { if (it is RepoApiResult.Success) it.data?.t else null }

    /** The same list as the award fragments read it. */
    val awardList: SytaZoListData? get() = getAwardList

    fun loadVipInfo() {
        // Logged-out users get the VIP config and logged-in users their own VIP info. A non-null
        // payload is also cached in UserDataManager.vipData, and the whole result is still
        // returned from the block.
        if (AppConfigManager.isVipFlag()) collectApiResult(vipInfoRawData) {
            (if (!LoginManager.isLogin()) vipRepository.getVipConfig()
            else vipRepository.getVipInfo()).also { out -> out.t?.let { UserDataManager.vipData = it } }
        }
    }

    fun loadVipAwards() {
        collectApiResult(awardListRawData) {
            vipRepository.queryVipAwards()
        }
    }

}
