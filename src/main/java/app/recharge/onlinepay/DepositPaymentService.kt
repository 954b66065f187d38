package app.recharge.onlinepay

import app.recharge.ChannelBankEntity
import app.recharge.ChannelBankPageEntity
import app.recharge.QuickRechargeEntity
import app.recharge.RechargeRequestParams
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput.RechConfig
import recharge.channel.ChannelSelectEntity
import recharge.channel.RechargeChannelHelper

/**
 * The deposit pages' payment service, under the names the pages call: the channel work is
 * RechargeChannelHelper's; [buildUrl] makes the online-pay link (ApiUrl.USER_RECHARGE_ONLINE_PAY)
 * of one deposit, [reset] drops it once it has been opened.
 */
class DepositPaymentService(private val helper: RechargeChannelHelper = RechargeChannelHelper()) {

    /** The parameters of the deposit being sent; null when none is pending. */
    var pending: RechargeRequestParams? = null
        private set

    /** The configs of [config]'s channel (same rechType and onlineType, or the same wallet). */
    fun buildChannelEntities(config: RechConfig?): List<RechConfig> = helper.getFilteredRechConfigs(config)

    /** One channel row per config, titled after [config]'s channel. */
    fun filterConfigs(configs: List<RechConfig>, config: RechConfig?): List<ChannelBankEntity> =
        helper.buildChannelEntities(configs, config)

    /** Six channels a page; the first is selected. */
    fun groupPages(entities: List<ChannelBankEntity>): List<ChannelBankPageEntity> = helper.groupIntoPages(entities)

    fun selectEntities(pages: List<ChannelBankPageEntity>, entity: ChannelBankEntity): ChannelSelectEntity =
        helper.buildSelection(pages.toMutableList(), entity)

    fun calcFee(amount: String?, config: RechConfig?): String = helper.calcFeeAmount(amount, config) ?: ""

    fun calcRebate(amount: String?, config: RechConfig?): String = helper.calcRebateAmount(amount, config) ?: ""

    /** The quick amounts of [config] (its commonMoney) with their fee or rebate. */
    fun buildBanks(config: RechConfig?): List<QuickRechargeEntity> = helper.buildMoneyOptions(config)

    fun rebateFee(config: RechConfig?): Double = helper.getRebateFeeValue(config)

    /** The online-pay link of a deposit of [amount] through config [configId], with the user's token. */
    fun buildUrl(amount: String, configId: String, bankCode: String?, activityId: String): String {
        val params = RechargeRequestParams()
            .withRechCfgId(configId)
            .withDepositMoney(amount)
            .withRechActId(activityId)
            .withSessionToken(UserDataManager.loginData.token ?: "")
            .withTraceId()
        if (!bankCode.isNullOrEmpty()) params.withBankCode(bankCode)
        pending = params
        return ApiUrl.getBaseUrl() + ApiUrl.USER_RECHARGE_ONLINE_PAY + params.toUrlParamsFormat()
    }

    /** Forgets the deposit [buildUrl] made. */
    fun reset() {
        pending = null
    }
}
