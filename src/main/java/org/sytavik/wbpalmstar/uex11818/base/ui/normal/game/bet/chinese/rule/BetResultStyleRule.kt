/*
 * Turns result label strings from a draw into a view item type or a drawable resource id for
 * display. Every method is a standalone lookup on its argument, and none keeps any state between
 * calls. For some "low" labels, the skin style is read from SystemSettingsManager on each call to
 * choose an orange variant. Labels that match no branch fall back to DEFAULT in the odd/even,
 * big/small and Xy28 methods. In the total, GuanYaLongHu, KL8 total and YDH methods they fall back
 * to 0, so callers must handle both kinds of fallback.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.rule

import res.DrawableRes
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.BetResultViewHolder

/**
 * 个性化规则
 *
 */
class BetResultStyleRule {

    /**
     * This is the fallback drawable for unmatched labels in the methods that do not return 0.
     */
    val DEFAULT = DrawableRes.betResultDefault

    /**
     * N1 to N9, KN and NH map to the Nyu number type, and the listed word labels map to the words
     * type. Anything else, such as a numeric string like "07" or an empty string, counts as a
     * plain number. For example, "虎" gives ITEM_TYPE_BET_RESULT_WORDS.
     */
    fun parseBetResultStyleToTotal(data: String): BetResultViewHolder.BetResultItemType {
        when (data) {
            "N1", "N2", "N3", "N4", "N5", "N6", "N7", "N8", "N9", "KN", "NH" -> {
                return BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_NYU_NUMBER
            }
            "单", "双", "和", "大", "小", "龙", "虎" -> {
                return BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_WORDS
            }
            else -> {
                return BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_NUMBER
            }
        }
    }

    /**
     * The KL8 variant adds the five element labels, drops 龙 and 虎, and has no Nyu branch, so "N1"
     * is classed as a plain number here.
     */
    fun parseBetResultStyleToTotalForKL8(data: String): BetResultViewHolder.BetResultItemType {
        when (data) {
            "单", "双", "和", "大", "小", "金", "木", "水", "火", "土" -> {
                return BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_WORDS
            }
            else -> {
                return BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_NUMBER
            }
        }
    }

    /**
     * "单" gives the high drawable, "和" the tie drawable, and "双" the low drawable. Because the
     * skin is read on every call, a skin change affects the next bind without any cache to clear.
     */
    fun parseBetResultToOddOrEven(data: String): Int {
        return when (data) {
            "单" -> {
                DrawableRes.betResultHigh
            }
            "双" -> {
                // The skin name is lowercased before comparing, so "Orange" and "ORANGE" also
                // select the orange variant.
                if (SystemSettingsManager.getSkinStyle().lowercase() == "orange") {
                    DrawableRes.betResultLowOrange
                } else {
                    DrawableRes.betResultLow
                }
            }
            "和" -> {
                DrawableRes.betResultTie
            }
            else -> {
                DEFAULT
            }
        }
    }

    /**
     * 单双
     * isSpecial 为特殊样式
     */
    fun parseBetResultToOddOrEvenForLhc(data: String, isSpecial :Boolean): Int {
        // isSpecial swaps every branch to its Special drawable, while the orange skin changes only
        // the "双" branch. For example, ("双", true) under orange gives betResultLowSpecialOrange,
        // and ("单", true) gives betResultHighSpecial whatever the skin.
        return when (data) {
            "单" -> {
                if(isSpecial) DrawableRes.betResultHighSpecial else DrawableRes.betResultHigh
            }
            "双" -> {
                if(isSpecial){
                    if(SystemSettingsManager.getSkinStyle().lowercase() == "orange" ) DrawableRes.betResultLowSpecialOrange else DrawableRes.betResultLowSpecial
                }else{
                    if(SystemSettingsManager.getSkinStyle().lowercase() == "orange" ) DrawableRes.betResultLowOrange else DrawableRes.betResultLow
                }
            }
            "和" -> {
                if(isSpecial){
                    DrawableRes.betResultTieSpecial
                }else{
                    DrawableRes.betResultTie
                }
            }
            else -> {
                DEFAULT
            }
        }
    }

    /**
     * This mirrors the odd/even mapping with 大 in place of 单 and 小 in place of 双, so "大" and "单"
     * share the same high drawable.
     */
    fun parseBetResultToBigOrSmall(data: String): Int {
        return when (data) {
            "大" -> {
                DrawableRes.betResultHigh
            }
            "小" -> {
                if (SystemSettingsManager.getSkinStyle().lowercase() == "orange") {
                    DrawableRes.betResultLowOrange
                } else {
                    DrawableRes.betResultLow
                }
            }
            "和" -> {
                DrawableRes.betResultTie
            }
            else -> {
                DEFAULT
            }
        }
    }

    /**
     * 大小
     * isSpecial 为特殊样式
     */
    fun parseBetResultToBigOrSmallForLhc(data: String, isSpecial: Boolean): Int {
        // This follows the same Special and orange rules as the odd/even variant above.
        return when (data) {
            "大" -> {
                if(isSpecial) DrawableRes.betResultHighSpecial else DrawableRes.betResultHigh
            }
            "小" -> {
                if(isSpecial){
                    if(SystemSettingsManager.getSkinStyle().lowercase() == "orange" ) DrawableRes.betResultLowSpecialOrange else DrawableRes.betResultLowSpecial
                }else{
                    if(SystemSettingsManager.getSkinStyle().lowercase() == "orange" ) DrawableRes.betResultLowOrange else DrawableRes.betResultLow
                }
            }
            "和" -> {
                if(isSpecial){
                    DrawableRes.betResultTieSpecial
                }else{
                    DrawableRes.betResultTie
                }
            }
            else -> {
                DEFAULT
            }
        }
    }

    /**
     * Three labels each share one drawable: 单, 大 and 龙 give high, while 双, 小 and 虎 give low. No
     * skin check happens here, and unknown labels return 0 rather than DEFAULT.
     */
    fun parseBetResultToGuanYaLongHu(data: String): Int {
        when (data) {
            "单" -> {
                return DrawableRes.betTotalHigh
            }
            "大" -> {
                return DrawableRes.betTotalHigh
            }
            "龙" -> {
                return DrawableRes.betTotalHigh
            }
            "双" -> {
                return DrawableRes.betTotalLow
            }
            "小" -> {
                return DrawableRes.betTotalLow
            }
            "虎" -> {
                return DrawableRes.betTotalLow
            }
            "和" -> {
                return DrawableRes.betTotalTie
            }
            else -> {
                return 0
            }
        }
    }

    /**
     * The result matches the GuanYaLongHu mapping, plus one shared drawable for all Nyu labels.
     * For example, "KN" gives betTotalNyuNumber and "5" gives 0.
     */
    fun parseBetResultToTotal(data: String): Int {
        when (data) {
            "N1", "N2", "N3", "N4", "N5", "N6", "N7", "N8", "N9", "KN", "NH" -> {
                return DrawableRes.betTotalNyuNumber
            }
            "龙", "大", "单" -> {
                return DrawableRes.betTotalHigh
            }
            "虎", "小", "双" -> {
                return DrawableRes.betTotalLow
            }
            "和" -> {
                return DrawableRes.betTotalTie
            }
            else -> {
                return 0
            }
        }
    }

    /**
     * This uses the betResult drawables rather than the betTotal ones, and all five element labels
     * share a single drawable. "双" and "小" get no orange variant here, unlike in the odd/even and
     * big/small methods.
     */
    fun parseBetResultToTotalForKL8(data: String): Int {
        return when (data) {
            "单" -> {
                DrawableRes.betResultHigh
            }
            "双" -> {
                DrawableRes.betResultLow
            }
            "和" -> {
                DrawableRes.betResultTie
            }
            "大" -> {
                DrawableRes.betResultHigh
            }
            "小" -> {
                DrawableRes.betResultLow
            }
            "金", "木", "水", "火", "土" -> {
                DrawableRes.betResultElement
            }
            else -> {
                0
            }
        }
    }

    fun parseBetResultToYDHBg(data: String): Int {
        // data.toInt() throws NumberFormatException for empty, blank, padded or non-numeric input,
        // so callers must pass a plain integer string. "3" gives ydhBg3, while "0" or "7" gives 0.
        return when (data.toInt()) {
            1 -> DrawableRes.ydhBg1
            2 -> DrawableRes.ydhBg2
            3 -> DrawableRes.ydhBg3
            4 -> DrawableRes.ydhBg4
            5 -> DrawableRes.ydhBg5
            6 -> DrawableRes.ydhBg6
            else -> 0
        }
    }

    /**
     * 大小
     * xy28
     */
    fun parseBetResultToBigOrSmallForXy28(data: String, isResult: Boolean): Int {
        // When isResult is true, the Special drawables are used, otherwise the plain ones. Only 大
        // and 小 are recognised, so "和" falls to DEFAULT here, unlike in the Lhc variant.
        when (isResult) {
            true -> {
                return when (data) {
                    "大" -> {
                        DrawableRes.betResultHighSpecial
                    }
                    "小" -> {
                        if (SystemSettingsManager.getSkinStyle().lowercase() == "orange") {
                            DrawableRes.betResultLowSpecialOrange
                        } else {
                            DrawableRes.betResultLowSpecial
                        }
                    }
                    else -> {
                        DEFAULT
                    }
                }
            }
            else -> {
                return when (data) {
                    "大" -> {
                        DrawableRes.betResultHigh
                    }
                    "小" -> {
                        if (SystemSettingsManager.getSkinStyle().lowercase() == "orange") {
                            DrawableRes.betResultLowOrange
                        } else {
                            DrawableRes.betResultLow
                        }
                    }
                    else -> {
                        DEFAULT
                    }
                }
            }
        }
    }

    /**
     * 单双
     * xy28
     */
    fun parseBetResultToOddOrEvenForXy28(data: String, isResult: Boolean): Int {
        // This follows the same isResult and orange rules as the Xy28 big/small method, for 单 and
        // 双, and "和" again falls to DEFAULT.
        when (isResult) {
            true -> {
                return when (data) {
                    "单" -> {
                        DrawableRes.betResultHighSpecial
                    }
                    "双" -> {
                        if (SystemSettingsManager.getSkinStyle().lowercase() == "orange") {
                            DrawableRes.betResultLowSpecialOrange
                        } else {
                            DrawableRes.betResultLowSpecial
                        }
                    }
                    else -> {
                        DEFAULT
                    }
                }
            }
            else -> {
                return when (data) {
                    "单" -> {
                        DrawableRes.betResultHigh
                    }
                    "双" -> {
                        if (SystemSettingsManager.getSkinStyle().lowercase() == "orange") {
                            DrawableRes.betResultLowOrange
                        } else {
                            DrawableRes.betResultLow
                        }
                    }
                    else -> {
                        DEFAULT
                    }
                }
            }
        }
    }
}
