/*
 * Collects recharge request fields in a map through chainable setters and renders them as a URL
 * query string. Each setter stores one entry and returns the same instance, so calls can be
 * chained before toUrlParamsFormat reads the map.
 */
package app.recharge

import app.coroutines.TraceIds
import app.util.ClickTracker
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.BaseInput

class RechargeRequestParams : BaseInput {
    /**
     * Keys are the exact names sent; setting a key twice keeps only the last value, and a HashMap
     * keeps no insertion order.
     */
    private val params = HashMap<String, String>()

    /** 账号回填**/
    fun withPayerInfo(payerInfo: String): RechargeRequestParams {
        params["payerInfo"] = payerInfo
        return this
    }

    fun withPayer(payer: String): RechargeRequestParams {
        params["payer"] = payer
        return this
    }

    /** 充值方式id **/
    fun withRechCfgId(rechCfgId: String): RechargeRequestParams {
        params["rechCfgId"] = rechCfgId
        return this
    }

    /** 银行code**/
    fun withBankCode(bankCode: String): RechargeRequestParams {
        params["bankCode"] = bankCode
        return this
    }

    /** 充值金额 **/
    fun withDepositMoney(depositMoney: String): RechargeRequestParams {
        params["depositMoney"] = depositMoney
        return this
    }

    /** 登录token **/
    fun withSessionToken(token: String): RechargeRequestParams {
        params["x-session-token"] = token
        return this
    }

    /** 参与的优惠活动id || 可不填 **/
    fun withRechActId(rechActId: String): RechargeRequestParams {
        params["rechActId"] = rechActId
        return this
    }

    /** 动态密钥 */
    fun withXKey(xKey: String): RechargeRequestParams {
        params["x-key"] = xKey
        return this
    }

    /** xc-tk 参数 */
    fun withXcTk(xctk: String): RechargeRequestParams {
        params["xc-tk"] = xctk
        return this
    }

    /** 用于上报每次请求的traceId */
    fun withTraceId(): RechargeRequestParams {
        // A new id is created on each call rather than reused.
        params["x-trace-id"] = TraceIds.create().toString()
        return this
    }

    /**
     * Reads the map at call time, so setters called afterwards don't change a string already
     * returned.
     */
    override fun toUrlParamsFormat(): String = "?" + ClickTracker.toQueryString(params)
}
