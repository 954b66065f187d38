/*
 * Works out localized play names, bet counts and total stake for the Chinese-style game
 * selections. Names come from GameConfigManager string keys, with fixed keys for a few categories
 * when isLhcByGameId accepts the game. Counting and money both read the shared
 * GardeLixManager.chineseSelectedMap, where each key is a play code and each value the selected
 * items. For each entry a dispatch helper picks a rule: ordered pairs, combinations of a group
 * size from getFactorialNumber, a single bet once enough items are chosen, or one bet per item.
 * Money multiplies each rule's count by a minimum stake that PlayManager looks up for
 * lastGameCode, so results follow the map's content at call time.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.rule

import android.content.Context
import util.CombinationUtil
import lottery.category.dispatchAllGroups
import lottery.category.dispatchZ3Z6Lslw
import lottery.category.dispatchZ3ZsbjHs
import lottery.category.isLhcByGameId
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GardeLixManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.ChineseGameDataItem

class ChineseGameManager {
    var red = intArrayOf(1, 2, 7, 8, 12, 13, 18, 19, 23, 24, 29, 30, 34, 35, 40, 45, 46)
    var blue = intArrayOf(3, 4, 9, 10, 14, 15, 20, 25, 26, 31, 36, 37, 41, 42, 47, 48)

    /**
     * 現在のCNゲーム名を取得
     */
    fun getCurrentCNGameName(
        mContext: Context,
        mGameId: Long,
        mPlay: String,
        mPlayCate: String
    ): String {
        // 特定のプレイカテゴリは固定キーで名前を取得する
        return if (mGameId.isLhcByGameId()
            && mPlayCate == "LM"
        ) {
            GameConfigManager.getGameVNString("TM")
        } else if (mGameId.isLhcByGameId()
            && mPlayCate == "JMLM"
        ) {
            GameConfigManager.getGameVNString("jmlmth")
        } else if (mGameId.isLhcByGameId()
            && mPlayCate == "WS"
        ) {
            GameConfigManager.getGameVNString("lhcws")
        } else if (mGameId.isLhcByGameId()
            && (mPlayCate == "ZSBJ"
                    || mPlayCate == "HS")
        ) {
            // ZSBJ and HS use the play code itself as the key, and these lookups, like the three
            // above, pass no context, unlike the fallback path.
            GameConfigManager.getGameVNString(mPlay)
        } else {
            // Any other game or category falls through to the context-based lookup.
            getChineseBetGameName(mContext, mPlay, mPlayCate)
        }
    }

    private fun getChineseBetGameName(
        context: Context,
        play: String,
        playCate: String
    ): String {
        var result = ""

        // The first two callbacks build a key from the first character of playCate plus "3z3" or
        // "3z6", so playCate must not be empty; the third keys by play, the fourth by playCate.
        play.dispatchZ3Z6Lslw(
            {
                result = GameConfigManager.getGameVNString(playCate[0].toString() + "3z3", context)
            },
            {
                result = GameConfigManager.getGameVNString(playCate[0].toString() + "3z6", context)
            },
            {
                result = GameConfigManager.getGameVNString(play, context)
            },
            {
                result = GameConfigManager.getGameVNString(playCate, context)
            })
        // Stays empty if the dispatch runs none of the callbacks.
        return result
    }

    // CNゲームの合計注数を取得
    fun getNowCNGameBetCount(): Long {
        // Summed over every entry; each key selects a rule and each value's size is the number of
        // selected items.
        var mBetTotal = 0

        val betSet = GardeLixManager
            .chineseSelectedMap.entries

        betSet.forEach {

            it.key.dispatchZ3ZsbjHs(
                {
                    // Ordered pairs: 4 selections give 4 × 3 = 12 bets.
                    mBetTotal += it.value.size * (it.value.size - 1)
                },
                {
                    if (it.value.size >= 5) {
                        // Assigns instead of adding, so with five or more selections the total
                        // becomes 1 and drops what earlier entries added.
                        mBetTotal = 1
                    }
                }, {
                    if (it.value.size >= 2) {
                        mBetTotal = 1
                    }
                },
                {
                    // Group-size rule, or one bet per item when the code has no group size.
                    val betAmountNum = getBetAmountNum(it.key, it.value)
                    mBetTotal += betAmountNum
                })
        }
        return mBetTotal.toLong()
    }


    /**
     * CNゲームの合計投資金額を取得
     */
    fun getNowCNGameTotalMoney(): Long {
        // minMoney is reused across entries, but each callback sets it before use.
        var mTotalMoney: Long = 0
        var minMoney: Double = 0.0
        GardeLixManager
            .chineseSelectedMap.entries.forEach {


                it.key.dispatchAllGroups(

                    {
                        // Quota is found by the first item's category and its play code, or its
                        // content when the code is blank; a missing quota yields 0.0 and adds
                        // nothing. value.first() requires a non-empty list.
                        minMoney =
                            PlayManager.getPlayQuotaComDataByGameCode(
                                GameConfigManager.lastGameCode,
                                it.value.first().playCateCode,
                                it.value.first().playCode.takeIf {
                                    !it.isNullOrBlank()
                                } ?: it.value.first().content
                            )?.minMoney
                                ?: 0.0

                        // Truncated after multiplying: minMoney 0.75 with 3 selections gives 0.75
                        // × 6 = 4.5, added as 4.
                        mTotalMoney +=
                            (minMoney * (it.value.size * (it.value.size - 1))).toLong()
                    }, {
                        minMoney =
                            PlayManager.getPlayQuotaComDataByGameCode(
                                GameConfigManager.lastGameCode,
                                it.value.first().playCateCode,
                                it.value.first().playCode.takeIf {
                                    !it.isNullOrBlank()
                                } ?: it.value.first().content
                            )?.minMoney
                                ?: 0.0
                        mTotalMoney +=
                            (minMoney * CombinationUtil.combinations(it.value.size, 3)).toLong()
                    }, {
                        // These two lookups pass playCode as is, without the content fallback used
                        // above.
                        minMoney =
                            PlayManager.getPlayQuotaComDataByGameCode(
                                GameConfigManager.lastGameCode,
                                it.value.first().playCateCode,
                                it.value.first().playCode
                            )?.minMoney
                                ?: 0.0
                        mTotalMoney +=
                            (minMoney * CombinationUtil.combinations(it.value.size, getFactorialNumber(it.key))).toLong()
                    }, {
                        minMoney =
                            PlayManager.getPlayQuotaComDataByGameCode(
                                GameConfigManager.lastGameCode,
                                it.value.first().playCateCode,
                                it.value.first().playCode
                            )?.minMoney
                                ?: 0.0
                        mTotalMoney +=
                            (minMoney * CombinationUtil.combinations(it.value.size, getFactorialNumber(it.key))).toLong()
                    }, {

                        // The play code is chosen by the selection count as a string, e.g. 6
                        // selections look up key "6" in the play code map.
                        minMoney =
                            PlayManager.getPlayQuotaComDataByGameCode(
                                GameConfigManager.lastGameCode,
                                it.value.first().playCateCode,
                                GameConfigManager.getCNGamePlayCodeMap()?.get(
                                    it.value.size.toString()
                                )
                            )?.minMoney
                                ?: 0.0
                        if (it.value.size >= 5) {
                            // Assigns rather than adds, so the total becomes this stake alone once
                            // five or more are chosen.
                            mTotalMoney = minMoney.toLong()
                        }
                    }, {

                        minMoney =
                            PlayManager.getPlayQuotaComDataByGameCode(
                                GameConfigManager.lastGameCode,
                                it.value.first().playCateCode,
                                GameConfigManager.getCNGamePlayCodeMap()?.get(
                                    it.value.size.toString()
                                )
                            )?.minMoney
                                ?: 0.0
                        if (it.value.size >= 2) {
                            mTotalMoney = minMoney.toLong()
                        }
                    }, {
                        // Each item is priced by its own quota and added once.
                        it.value.forEach {
                            minMoney =
                                PlayManager.getPlayQuotaComDataByGameCode(
                                    GameConfigManager.lastGameCode,
                                    it.playCateCode,
                                    it.playCode.takeIf {
                                        !it.isNullOrBlank()
                                    } ?: it.content
                                )?.minMoney
                                    ?: 0.0
                            mTotalMoney += minMoney.toLong()
                        }
                    })
            }
        // Sum of truncated per-entry amounts, so fractions lost in each entry are not recovered.
        return mTotalMoney
    }

    /**
     * 選択数から注数を取得
     */
    fun getBetAmountNum(game: String, mutableList: List<ChineseGameDataItem>): Int {
        // Picks the rule by group size: "TJ" gives 2 and "3LS" gives 3, so combinations of the
        // selection count are taken; an unlisted code gives 0, so 7 selections count as 7 bets.
        getFactorialNumber(game).let {
            return if (it != 0) {
                CombinationUtil.combinations(mutableList.size, it)
            } else {
                mutableList.size
            }
        }
    }

    /**
     * Maps a play code to how many selections form one bet, from 2 to 5; every other code,
     * including an empty one, maps to 0.
     */
    fun getFactorialNumber(game: String): Int {
        return when (game) {
            "TJ",
            "2LS", "2LW",
            "RJJ",
            "RJT" -> 2
            "Z3Z6", "Z6", "H3Z6", "Q3Z6",
            "3LS", "3LW",
            "SJJ",
            "SJR" -> 3
            "4LS", "4LW",
            "SCJ" -> 4
            "5LS", "5LW" -> 5
            else -> 0
        }
    }


}
