/*
 * Wraps BetApi for placing and cancelling bets, chase bets, bet-record and report queries, image
 * uploads, avatar updates and the message timeline. Most methods forward their argument unchanged
 * and return whatever the API returns, so results come in three shapes: ApiResult wrappers, an
 * ApiOutput for the third-order query, and bare output objects. Only a few methods shape a request
 * here. The settled list gets an empty JSON body, the avatar path goes in a one-key map, images
 * become a multipart part, and getTimeline picks its endpoint from UserDataManager.loginData.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.repository

import app.api.BetApi
import app.api.getTodaySettledList
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.vietnam.ChaseBetAddInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BetDailyReportOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.OtherTaldaTorSecondOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UnsettleSummaryOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UploadImageOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.BetWeekReportData
import org.sytavik.wbpalmstar.uex11818.base.network.request.BetListRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet.BetAddRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record.TaldaTorRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record.TaldaTorSettleRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record.TaldaTorThirdOrderRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record.TaldaTorUnsettleRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.settle.BetCancelRequest
import org.sytavik.wbpalmstar.uex11818.base.network.request.settle.BetSettleRequest
import org.sytavik.wbpalmstar.uex11818.base.network.result.BetAddOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.bet_record.TaldaTorOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.settle.BetCancelOrderOutput
import org.sytavik.wbpalmstar.uex11818.base.network.result.settle.BetSettledOutput
import network.ApiResult
import java.io.File

class BetRepository(private val betService: BetApi) {

    /**
     * betAdd and betInstantAdd take the same BetAddRequest and differ only in the BetApi endpoint
     * they call, so the request type alone does not decide which one is used.
     */
    suspend fun betAdd(request: BetAddRequest): ApiResult<BetAddOutput> = betService.betAdd(request)

    suspend fun betInstantAdd(request: BetAddRequest): ApiResult<BetAddOutput> = betService.betInstantAdd(request)

    /**
     * Unlike betAdd, cancelling returns a bare BetCancelOrderOutput with no ApiResult wrapper
     * around it.
     */
    suspend fun cancelOrder(request: BetCancelRequest): BetCancelOrderOutput = betService.cancelOrder(request)

    /** The players' unsettled bets on a game in its open period. */
    suspend fun getGameUnsettledUsers(gameId: String) = betService.getGameUnsettledUsers(gameId)

    /**
     * Adds a chase bet from ChaseBetAddInput; the result carries only base response data, so no
     * bet output comes back from here.
     */
    suspend fun chaseBetAdd(input: ChaseBetAddInput): ApiResult<BaseResponseData> = betService.chaseBetAdd(input)

    /**
     * Each TaldaTor query takes its own request type; the list, unsettled and settled queries come
     * wrapped in ApiResult, and the unsettled and settled ones share BetSettledOutput.
     */
    suspend fun getTaldaTorList(request: TaldaTorRequest): ApiResult<TaldaTorOutput> {
        return betService.getTaldaTorList(request)
    }

    suspend fun getTaldaTorUnsettleList(request: TaldaTorUnsettleRequest): ApiResult<BetSettledOutput> {
        return betService.getTaldaTorUnsettleList(request)
    }

    /**
     * Unlike its neighbours this one returns ApiOutput, not ApiResult, so its caller unwraps a
     * different wrapper type.
     */
    suspend fun getTaldaTorQueryThirdOrder(request: TaldaTorThirdOrderRequest): ApiOutput<OtherTaldaTorSecondOutput> {
        return betService.getTaldaTorQueryThirdOrder(request)
    }

    suspend fun getTaldaTorSettleList(request: TaldaTorSettleRequest): ApiResult<BetSettledOutput> {
        return betService.getTaldaTorSettleList(request)
    }

    suspend fun getWeekReport(): ApiResult<BetWeekReportData> {
        return betService.getWeekReport()
    }

    suspend fun getDailyReport(activityId: String): ApiResult<BetDailyReportOutput> {
        return betService.getDailyReport(
            activityId
        )
    }

    /**
     * getUnsettleList, getTodaySettledList and getGameAndDateReport all return a bare
     * BetSettledOutput, the same body type that the TaldaTor settled queries wrap in ApiResult.
     */
    suspend fun getUnsettleList(request: BetSettleRequest): BetSettledOutput {
        return betService.getUnsettleList(request)
    }

    /**
     * No filters are taken here; an empty JSONObject is handed to the getTodaySettledList
     * extension imported from app.api.
     */
    suspend fun getTodaySettledList(): BetSettledOutput {
        return betService.getTodaySettledList(JSONObject())
    }

    suspend fun unsettleSummary(): UnsettleSummaryOutput {
        return betService.unsettleSummary()
    }

    suspend fun getGameAndDateReport(request: BetListRequest): BetSettledOutput {
        return betService.getGameAndDateReport(request)
    }

    /** Uploads a picked avatar image; its stored path then goes to [updateIconPath]. */
    suspend fun uploadImage(file: File): UploadImageOutput = betService.uploadImage(imagePart(file))

    /** Uploads a picture to send in the chat; the message carries the stored path. */
    suspend fun uploadImageForChat(file: File): UploadImageOutput = betService.uploadImage(imagePart(file))

    /**
     * The server gets the path under the single key iconUrl; pass the stored path that uploadImage
     * returned rather than a local file path.
     */
    suspend fun updateIconPath(path: String): BaseResponseData = betService.updateIconPath(mapOf("iconUrl" to path))

    /**
     * The user-message poll; a guest (testFlag 1, as LoginManager.isGuestLogin reads it) and a logged-out visitor
     * (no token: the poll runs every 30 s for them) poll the guest timeline.
     */
    suspend fun getTimeline(): TimelineOutput =
        if (UserDataManager.loginData.testFlag == 1 || UserDataManager.loginData.token.isNullOrEmpty()) betService.getGuestTimeline()
        else betService.getTimeline()

    private fun imagePart(file: File): MultipartBody.Part =
        MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaType()))
}
