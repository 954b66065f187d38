package org.sytavik.wbpalmstar.uex11818.base.data.manager

import android.content.Context
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.Promotion
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoDetailData
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RouletteWinningListOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput

/**
 * The promotion state the promotion and roulette view models hand in: the roulette activity id,
 * the draws left, the reward ceiling and the winners list, and the texts of the main-page
 * recommend items.
 */
object PromotionManager {

    private const val KEY_ROULETTE_CLOSE_DAY = "key_roulette_close_day"

    /**
     * The mission promotions shown in the mission popup (empty: no popup); cleared on logout so the
     * next user's list is loaded anew.
     */
    val missionPromotionList: MutableList<QuestInfoDetailData> = mutableListOf()
        @JvmName("missionPromotionListValue") get

    fun getMissionPromotionList(): MutableList<QuestInfoDetailData> = missionPromotionList

    /** The id of the roulette activity the draws go to; null until the activity is loaded. */
    @Volatile
    var rouletteActivityID: String? = null

    /** Draws the user has left; null until loaded. */
    @Volatile
    var drawTimes: Long? = null
        @JvmName("drawTimesValue") get

    @JvmName("getDrawTimesValue")
    fun getDrawTimes(): Long? = drawTimes

    /** The user's roulette state (status 2: the activity is over for the user); null until loaded. */
    @Volatile
    var rouletteData: RouletteOutput.Data? = null
        @JvmName("rouletteDataValue") get

    @JvmName("getRouletteDataValue")
    fun getRouletteData(): RouletteOutput.Data? = rouletteData

    /** The roulette activity among the promotions (its description shows on the roulette page); null until loaded. */
    @Volatile
    var promotionRoulette: Promotion? = null

    /** Keeps the roulette (type 8) among [activities]: the start popups offer it, its page shows its description. */
    fun keepRoulette(activities: List<Promotion>) { promotionRoulette = activities.firstOrNull { it.activityType == "8" } }

    /** The recommended activities (the promotion page's recommended tab). */
    @Volatile
    var recommendedList: List<Promotion> = emptyList()

    /** The other activities of the promotion page. */
    @Volatile
    var generalList: List<Promotion> = emptyList()

    /** The recommended activity with this id, or null. */
    fun filterRecommendedActivity(activityId: String): Promotion? = recommendedList.firstOrNull { it.activityId == activityId }

    /** The activity with this id, or null. */
    fun filterGeneralActivity(activityId: String): Promotion? = generalList.firstOrNull { it.activityId == activityId }

    /** The roulette's reward ceiling when the activity data gives none. */
    var rewardMoneyLimit: Double? = null

    /** The latest winners of the roulette. */
    var rouletteWinningList: List<RouletteWinningListOutput.Data> = emptyList()

    /**
     * True when the roulette result was already passed over today; otherwise today is kept (so
     * the no-prize result shows at most once a day) and false is returned.
     */
    fun isRouletteCloseAtSameDay(context: Context): Boolean {
        val today = SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(Date())
        val sp = SharedPreferencesManager(context)
        if (sp.get(KEY_ROULETTE_CLOSE_DAY, "") == today) return true
        sp.put(KEY_ROULETTE_CLOSE_DAY, today)
        return false
    }

    /** The activity type of a main-page recommend item ("" when it names none). */
    fun getMainRecommendActivityType(data: ConfigOutput.ImageData): String = data.activityType.orEmpty()

    /** Shows a main-page recommend item's text. */
    fun setMainRecommendText(textView: TextView, item: ConfigOutput.ImageData) {
        textView.text = item.imageText.orEmpty()
    }
}
