/*
 * Holds the recharge configuration response that Moshi decodes, and works out the promotion text
 * shown for a deposit. The response wraps a Data payload with four lists: banks, recharge
 * channels, recharge types and recharge activities. Most of the logic sits in RechAct. getAward
 * walks its prize tiers against a deposit string and returns either one amount or a "min~max"
 * range. The two requiredBettingVolume methods parse that string back into numbers and scale it by
 * validCheckPercentage. betMoneySettings reads the shared GameConfigManager.zenvoDexData, so its
 * output depends on that data having been loaded first.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam

import android.content.Context
import android.util.Log
import com.squareup.moshi.JsonClass
import res.StringRes
import app.util.NumberFormats
import app.util.removeCommas
import app.util.trimTrailingZeros
import java.io.Serializable
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.BaseOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput

/**
 * Generated Moshi adapter; the payload sits in t, and whatever else the response carries comes
 * from BaseOutput.
 */
@JsonClass(generateAdapter = true)
class RechargeConfigOutput: BaseOutput() {

    /**
     * Stays null when the response has no t key, so callers must null-check before reading any
     * list.
     */
    var t: Data? = null

    /**
     * Each list is nullable and is null, not empty, when its key is missing from the JSON.
     */
    @JsonClass(generateAdapter = true)
    class Data {
        var banks: List<Bank>? = null
        var rechCfgs: List<RechConfig>? = null
        var rechTypes: List<RechType>? = null
        var rechActList: List<RechAct>? = null
    }

    /**
     * One recharge channel entry; it implements Serializable, and every field stays null unless
     * the JSON supplies it.
     */
    @JsonClass(generateAdapter = true)
    class RechConfig: Serializable {
        var id: Long? = null
        var onlineTypeId: Int? = null
        var prodName: String? = null
        var commonMoney: String? = null
        var rebateFee: Double? = null
        var remark: String? = null
        var payUrl: String? = null
        var rechIcon: String? = null
        var qrCode: String? = null
        var payee: String? = null
        var payeeName: String? = null
        var usdExchangeRate: Double? = null
        var minMoney: Double? = null
        var maxMoney: Double? = null
        var remark2: String? = null
        var randomCode: Int? = null
        var onlineType: Int? = null
        var frontendDisplayName: String? = null
        var rechName: String? = null
        var hkdExchangeRate: Double? = null
        var psExchangeRate: Double? = null
        var hot: String? = null
        var rechType: String? = null
        var para1: String? = null
        var embeddedFlag: String? = null
        var rechRebateLimit: Double? = null
        var walletType: String? = null
        var pageDesc: String? = null
        var exchangeList: List<ExchangeList>? = null
        var banks: List<RechBank>? = null
        var pcMobile: Int? = null
        var sort: Int? = null
    }

    @JsonClass(generateAdapter = true)
    class Bank {
        var name: String? = null
        var value: String? = null
        /**
         * With generated adapters, this default of "0" is kept when the JSON omits bankType.
         */
        var bankType: String? = "0"
    }

    @JsonClass(generateAdapter = true)
    class RechType {
        var value: String? = null
        var name: String? = null
        var sort: Int? = null
        var rechUrl: String? = null
    }

    @JsonClass(generateAdapter = true)
    class ExchangeList {
        var exchangeCurrency: String? = null
        var exchangeRate: Double? = null
        /**
         * Defaults to false rather than null when the key is absent.
         */
        var paramsSet: Boolean? = false
    }

    @JsonClass(generateAdapter = true)
    class RechBank {
        var value: String? = null
        var bankName: String? = null
        var ico: String? = null
        /**
         * Starts as an empty mutable list, so it is only null if the JSON explicitly sends null.
         */
        var amount: ArrayList<String>? = arrayListOf()
    }

    /**
     * A recharge activity whose methods turn the raw string fields into display text for a given
     * deposit amount.
     */
    @JsonClass(generateAdapter = true)
    class RechAct: Serializable {
        /**
         * Non-null with an empty-string default, unlike the other fields.
         */
        var id: String = ""
        var activityName: String? = null
        var cycle: String? = null
        var channels: String? = null
        var turnoverType: String? = null
        var minRechMoney: String? = null
        var feePercentage: String? = null
        var validCheckPercentage: String? = null
        var awardPercentage: String? = null
        var maxAward: String? = null
        var sort: String? = null
        var rechDailyClaimLimit: String? = null
        var pcImage: String? = null
        var h5Image: String? = null
        var prizeList: List<Prize>? = null
        var betMoneySettings: List<BetMoneySettings>? = null
        /**
         * Not-null flag that is false unless the JSON sets it.
         */
        var checked: Boolean = false

        /**
         * Only the cycle codes "1" and "11" have a label; any other value, including null, yields
         * an empty string.
         */
        fun getCycle(context: Context): String {
            return when(cycle) {
                "1" -> context.getString(StringRes.cycleOne)
                "11" -> context.getString(StringRes.cycleEleven)
                else -> ""
            }
        }

        fun betMoneySettings(context: Context): String {
            // A single setting with type "1" is enough to append the all-turnover label, however
            // many such settings exist.
            val hasAllTurnover = betMoneySettings?.filter { it.settingType == "1" }.orEmpty().isNotEmpty()
            val betGames = betMoneySettings?.filter { it.settingType == "2" }.orEmpty()
                .mapNotNull {
                    // A category with no match in GameConfigManager, or with an empty name, is
                    // dropped. If zenvoDexData is null, no categories are listed.
                    GameConfigManager.zenvoDexData?.gameCatList
                        ?.find { cat -> cat.code == it.auditGameCategory }
                        ?.typeName
                        ?.ifEmpty { null }
                }
            // Settings of type "3" map firmCode to a firm name through gameFirmMap; an unknown
            // firm or an empty name is dropped.
            val betPlatforms = betMoneySettings?.filter { it.settingType == "3" }.orEmpty()
                .mapNotNull {
                    GameConfigManager.zenvoDexData?.gameFirmMap?.get(it.firmCode)
                        ?.firmName
                        .orEmpty()
                        .ifEmpty { null }
                }
            // Output order is category names, then firm names, then the all-turnover label, joined
            // by ", "; with no usable settings the result is an empty string.
            val betMoneySettings = mutableListOf<String>().apply {
                addAll(betGames)
                addAll(betPlatforms)
                if(hasAllTurnover) add(context.getString(StringRes.allTurnover))
            }.joinToString(", ")
            return betMoneySettings
        }

        fun feePercentage(): String {
            return feePercentage.orEmpty()
        }

        /**
         * Returns one formatted amount or a "min~max" pair, which the requiredBettingVolume
         * methods split apart again.
         */
        fun getAward(depositAmount: String = "0.0"): String {
            // Only the empty string short-circuits; a non-numeric deposit falls through and is
            // treated as 0 below.
            if (depositAmount.isEmpty()) {
                return NumberFormats.formatText("0")
            }

            return try {
                // 满足门槛的奖励中以最后一个为准
                var award: String? = null
                prizeList?.forEach { prize ->
                    val minAmount = prize.requireAmount?.removeCommas()?.toDoubleOrNull() ?: 0.0
                    val rechAmount = depositAmount.removeCommas().toDoubleOrNull() ?: 0.0

                    // Tiers below the threshold are skipped without clearing award, so an earlier
                    // qualifying tier's value survives.
                    if (rechAmount >= minAmount) {
                        // A rewardValueType or numericType other than 1 or 2 also leaves award as
                        // set by a previous tier.
                        when (prize.rewardValueType?.toIntOrNull()) {
                            // 獎勵金額
                            1 -> {
                                when (prize.numericType?.toIntOrNull()) {
                                    // A fixed reward that does not depend on the deposit amount.
                                    1 -> award = NumberFormats.formatValue( prize.rewardAmount?.toDoubleOrNull())
                                    2 -> {
                                        val minAmount = NumberFormats.formatValue( prize.minRandomReward?.toDoubleOrNull())
                                        val maxAmount = NumberFormats.formatValue( prize.maxRandomReward?.toDoubleOrNull())
                                        // A random reward is reported as a range joined by "~",
                                        // the separator later split on.
                                        award = "${minAmount}~${maxAmount}"
                                    }
                                }
                            }
                            // 存款金額
                            2 -> {
                                when (prize.numericType?.toIntOrNull()) {
                                    1 -> {
                                        // Percentage of the deposit; for example, deposit "1,000"
                                        // at 10% gives 100, and a maxReward of "50" caps it to 50.
                                        val reward = (prize.rewardPercentage ?: 0.0) * rechAmount / 100.0
                                        val maxReward = prize.maxReward?.toDoubleOrNull() ?: 0.0
                                        // A missing, unparsable or zero maxReward makes the reward
                                        // 0, not uncapped.
                                        award = if(maxReward == 0.0){ NumberFormats.formatValue(0) } else { NumberFormats.formatValue(reward.coerceAtMost(maxReward)) }
                                    }
                                    2 -> {
                                        // Each end of the percentage range is applied to the
                                        // deposit and capped separately; for example, 5% and 15%
                                        // of 1000 under a cap of 100 give 50~100.
                                        val minReward = (prize.minRewardPercentage ?: 0.0) * rechAmount / 100.0
                                        val maxReward = (prize.maxRewardPercentage ?: 0.0) * rechAmount / 100.0
                                        val maxCap = prize.maxReward?.toDoubleOrNull() ?: 0.0
                                        award = if(maxCap == 0.0){
                                            "${NumberFormats.formatValue(0)}~${NumberFormats.formatValue(0)}"
                                        } else {
                                            val min = NumberFormats.formatValue(minReward.coerceAtMost(maxCap))
                                            val max = NumberFormats.formatValue(maxReward.coerceAtMost(maxCap))
                                            "${min}~${max}"
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // If no tier qualified, or none produced a value, the result is a formatted zero.
                award ?: NumberFormats.formatText("0")
            } catch (e: Exception) {
                e.printStackTrace()
                NumberFormats.formatText("0")
            }

        }

        /**
         * 奖励金额 乘以 打码要求百分比；奖励为区间时分别计算上下限
         */
        fun requiredBettingVolumeType1(depositAmount: String = "0.0"): String {
            // The percentage is applied as value/100; for example, an award of 50 at 20 gives a
            // requirement of 10.
            val validPercentage = validCheckPercentage?.toDouble() ?: 0.0
            val rewardRange = getAward(depositAmount)

            val result = if (rewardRange.contains("~")) {
                // Destructuring takes only the first two parts of the split; commas are stripped
                // before parsing each part.
                val (minReward, maxReward) = rewardRange.split("~")
                val minValue = minReward.removeCommas().toDoubleOrNull() ?: 0.0
                val maxValue = maxReward.removeCommas().toDoubleOrNull() ?: 0.0
                val minRequired = NumberFormats.formatValue(validPercentage * minValue / 100.0)
                val maxRequired = NumberFormats.formatValue(validPercentage * maxValue / 100.0)
                "$minRequired~$maxRequired".also {
                    Log.d("requiredBettingVolume", "Type1 $it = $validPercentage x $minValue ~ $validPercentage x $maxValue")
                }
            } else {
                val reward = rewardRange.removeCommas().toDoubleOrNull() ?: 0.0
                NumberFormats.formatValue( validPercentage * reward / 100.0).also {
                    Log.d("requiredBettingVolume", "Type1 $it = $validPercentage x $reward")
                }
            }
            // A result string of exactly "0.0" is replaced with "0" for display.
            return if(result == "0.0") "0" else result
        }

        /**
         * （存款金额＋奖励金额）乘以 打码要求百分比；奖励为区间时分别计算上下限
         */
        fun requiredBettingVolumeType2(depositAmount: String = "0.0"): String {
            val depositPercentage = validCheckPercentage?.toDouble() ?: 0.0
            // As in getAward, an empty or non-numeric depositAmount counts as 0.
            val deposit = depositAmount.removeCommas().toDoubleOrNull() ?: 0.0
            // The same raw deposit string is passed on, so getAward's empty-string and threshold
            // rules apply here too.
            val award = getAward(depositAmount)
            val result = if (award.contains("~")) {
                val (minAward, maxAward) = award.split("~")
                val minValue = minAward.removeCommas().toDoubleOrNull() ?: 0.0
                val maxValue = maxAward.removeCommas().toDoubleOrNull() ?: 0.0
                // The deposit is added to each end of the award range; for example, deposit 1000
                // with award 50~100 at 10 gives 105~110.
                val minNumber = NumberFormats.formatValue( (minValue + deposit) * depositPercentage / 100.0 )
                val maxNumber = NumberFormats.formatValue( (maxValue + deposit) * depositPercentage / 100.0 )
                "$minNumber~$maxNumber".also {
                    Log.d("requiredBettingVolume", "Type2 $it = $depositPercentage x ($minValue + $deposit) ~ $depositPercentage x ($maxValue + $deposit)")
                }
            } else {
                val awardNumber = award.removeCommas().toDoubleOrNull() ?: 0.0
                NumberFormats.formatValue( depositPercentage * (awardNumber + deposit) / 100.0).also {
                    Log.d("requiredBettingVolume", "Type2 $it = $depositPercentage x ($awardNumber + $deposit)")
                }
            }
            return if(result == "0.0") "0" else result
        }

        fun validCheckPercentage(): String {
            // Converts the stored percentage to a multiplier; for example, "150" becomes 1.5, and
            // a missing value gives "0".
            val value = (validCheckPercentage?.toDouble() ?: 0.0)/100.0
            return if(value.toString() == "0.0"){ "0" } else { value.toString().trimTrailingZeros() }
        }

    }

    @JsonClass(generateAdapter = true)
    class Prize: Serializable {
        var id: String? = null
        var activityId: String? = null
        var platformId: String? = null
        var rewardValueType: String? = null
        var numericType: String? = null
        var rewardAmount: String? = null
        var maxRandomReward: String? = null
        var minRandomReward: String? = null
        var rewardPercentage: Double? = null
        var minRewardPercentage: Double? = null
        var maxRewardPercentage: Double? = null
        var maxReward: String? = null
        var ranking: String? = null
        var requireAmount: String? = null
    }

    @JsonClass(generateAdapter = true)
    class BetMoneySettings: Serializable {
        var activityId: String? = null
        var platformId: String? = null
        var firmCode: String? = null
        var firmType: String? = null
        var gameCategory: String? = null
        var gameId: String? = null
        var auditType: String? = null
        var auditGameCategory: String? = null
        var auditGameId: String? = null
        var activityType: String? = null
        var addTime: String? = null
        var settingType: String? = null
    }
}
