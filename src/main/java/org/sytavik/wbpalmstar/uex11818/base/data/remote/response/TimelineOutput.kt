package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.JackpotWinnerVOs
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.DeliverStatus
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.RewardType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskType
import java.io.Serializable

/** The answer of the user-message poll: balance, notices, jackpots and versions, in [data]. */
class TimelineOutput(
    var data: Data? = null,
) : BaseResponseData() {

    class Data(
        var serverTime: Long? = null,
        var userMoney: Double? = null,
        var userNotices: List<UserNotice>? = null,
        var betWinNotices: List<BetWinNotice>? = null,
        var jackpotNotifyVO: JackpotNotifyData? = null,
        /** The jackpot winners by game id. */
        var jackpotWinnerVOsMap: Map<String, List<JackpotWinnerVOs>>? = null,
        var redEnpRainVO: RedEnpRainVO? = null,
        var returnEventActivityEventVO: ReturnEventActivityEvent? = null,
        var maxRewardNotices: List<MaxRewardNotice>? = null,
        var gameOnlineUserCountList: MutableList<GameOnlineUserCount>? = null,
        /** Firms whose sysOpen changed, by firmCode. */
        var gameFirmMainTainMap: Map<String, ZenvoDexOutput.GameFirm>? = null,
        var rechCfgRefreshTime: String? = null,
        var firstPixelVO: PixelVO? = null,
        var pixelVOList: List<PixelVO>? = null,
        var questCompleteVOList: List<QuestCompleteVO>? = null,
        var jsonVersions: JsonVersions? = null,
        var activityEventVOList: List<ActivityEventVO>? = null,
        var winBetStatisticNotices: List<WinBetStatisticNoticeData>? = null,
    )

    /** A message to the user; msgShowType 1..4, popupType picks the look of the row. */
    class UserNotice(
        var title: String? = null,
        var content: String? = null,
        var msgShowType: Int? = null,
        var popupType: Int? = null,
        var popupAmount: Double? = null,
    ) : Serializable

    /** A quest just completed; deliverStatus holds a [DeliverStatus.code]. */
    class QuestCompleteVO(
        var questId: Long? = null,
        var questName: String? = null,
        var rewardType: String? = null,
        var rewardValue: Double? = null,
        var deliverStatus: Int? = null,
        var taskType: TaskType? = null,
    ) {
        val deliverStatusEnum: DeliverStatus? get() = DeliverStatus.fromCode(deliverStatus)
        val rewardTypeEnum: RewardType? get() = rewardType?.let { t -> RewardType.entries.firstOrNull { it.name == t.uppercase() } }
    }

    /** A jackpot draw and its winners; compared by value so a repeated notice is not shown again. */
    data class JackpotNotifyData(
        var gameId: Long? = null,
        var turnNum: String? = null,
        var winners: List<Winner>? = null,
    ) {
        /** isJackpot is "1" for the jackpot winner. */
        data class Winner(
            var userName: String? = null,
            var winMoney: Double? = null,
            var isJackpot: String? = null,
        )
    }

    /** A big win of a game; shown until closeTime (epoch milliseconds). */
    class MaxRewardNotice(
        var closeTime: Long = 0L,
    )

    class WinBetStatisticNoticeData

    /**
     * A timed red-envelope activity: the envelope's [title] and [amount] as TimingRedEnpDialog shows
     * them, and its [mode] ("1": shown as already opened).
     */
    class ActivityEventVO(
        var title: String? = null,
        var amount: String? = null,
        var mode: String? = null,
    )

    class ReturnEventActivityEvent(
        var isLevelUp: Boolean? = null,
        /** The user's return-event level (ranking) after the change the poll reports. */
        var ranking: String? = null,
    )

    class BetWinNotice

    class RedEnpRainVO

    class GameOnlineUserCount

    /** A completed deposit to report. */
    class PixelVO(
        var orderNo: String? = null,
        var money: String? = null,
    )

    class JsonVersions(
        var oddsVersion: String? = null,
        var thirdDictVersion: String? = null,
    )
}
