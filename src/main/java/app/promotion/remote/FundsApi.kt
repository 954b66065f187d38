package app.promotion.remote

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.FundRecordOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.FundTypeOutput
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit service of the money tab's record pages: the kinds of bill, the user's bills, the rewards
 * collected and the third-party transfers. The lists take page and pageSize, the bills a tranType and
 * the rewards a rewardType to show one kind only.
 */
interface FundsApi {
    @GET(ApiUrl.USER_FUNDING_DETAIL_TYPE)
    suspend fun getTranTypes(): FundTypeOutput

    @POST(ApiUrl.USER_FUNDING_DETAIL_BILL)
    suspend fun getUserBills(@Body body: Map<String, @JvmSuppressWildcards Any>): FundRecordOutput

    @POST(ApiUrl.USER_FUNDING_DETAIL_BILL_NEW)
    suspend fun getRewardLogs(@Body body: Map<String, @JvmSuppressWildcards Any>): FundRecordOutput

    @POST(ApiUrl.THIRD_QUERY_TRANSFERS_LIST)
    suspend fun getTransfers(@Body body: Map<String, @JvmSuppressWildcards Any>): FundRecordOutput
}
