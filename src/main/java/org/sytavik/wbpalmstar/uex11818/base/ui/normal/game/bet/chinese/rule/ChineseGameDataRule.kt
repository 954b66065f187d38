/*
 * Reads the Chinese lottery play configuration and turns it into display data, works out the
 * current zodiac year from configured date ranges, counts bets from the selections held by
 * GardeLixManager, and builds number lists for zodiac and last-digit plays. getAnimalsYear feeds
 * both checkAnimalsYear, which caches the result in PlayManager.mLiveZodiac, and zodiac, which
 * uses it to place the chosen animal among the numbers 01 to 48 or 49.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.rule

import android.util.Log
import lottery.dispatchByPlayCode
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GardeLixManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.ChineseGameData
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.ChineseGameDataItem
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.GamesPlayData

class ChineseGameDataRule {

    /**
     * Returns true only when the zodiac year differs from the cached value, storing the new value
     * first so the next call with the same time returns false.
     */
    fun checkAnimalsYear(betEndTime: Long):Boolean{
        val animalsYear = getAnimalsYear(betEndTime)
        if(PlayManager.mLiveZodiac!=animalsYear){
            Log.d("六合彩", "生肖本命年已變更： "+PlayManager.mLiveZodiac+" -> "+animalsYear)
            PlayManager.mLiveZodiac=animalsYear
            return true
        }

        return false
    }

    /**
     * Both range ends are inclusive, and the code of every range containing betEndTime is
     * appended, so overlapping ranges give a joined string; no match or missing config gives an
     * empty string.
     */
    fun getAnimalsYear(betEndTime: Long): String {
        var lhcAnimalDateList = AppConfigManager.appConfig.lhc?.lhcAnimalDateList

        var matchStr=""
        lhcAnimalDateList?.forEach {
            if (betEndTime <= it.endTime && it.startTime <= betEndTime) {
                matchStr += it.code
            }
        }
            Log.d("六合彩", "生肖本命年： " + matchStr)
        return matchStr

    }

    /**
     * Sums over every selected play code; run1 adds n*(n-1), so 3 selections add 6, while run2 and
     * run3 replace the running total with 1 once their size threshold is reached.
     */
    fun getBetAmountNum(): String {
        var num=0
        GardeLixManager.getChineseSelectedMap().forEach {
            with(it) {
                val key = key
                val arrayList = value
                key.dispatchByPlayCode(
                    run1 = {
                        num += (arrayList.size * (arrayList.size - 1))
                    }, run2 = {
                        if (arrayList.size >= 5) {
                            num = 1
                        }
                    }, run3 = {
                        if (arrayList.size >= 2) {
                            num = 1
                        }
                    }, run4 = {
                        num += ChineseGameManager().getBetAmountNum(key, arrayList).toInt()
                    }
                )
            }
        }
        return num.toString()

    }


    /**
     * A missing play config yields 0 here and in the other count and type getters.
     */
    fun getGameMaxCount(): Int {
        return GameConfigManager.getCNGamePlayData()?.max_count ?: 0
    }

    fun getGameMinCount(): Int {
        return GameConfigManager.getCNGamePlayData()?.min_count ?: 0
    }

    /**
     * A null title becomes an empty string; groups keep the config's order.
     */
    fun getGamePlayData(): List<ChineseGameData> {
        val list = mutableListOf<ChineseGameData>()
        GameConfigManager.getCNGamePlayData()?.data?.forEach {
            val chineseGameData = ChineseGameData()
            chineseGameData.title = it.title ?: ""
            chineseGameData.list = getItem(it.items)
            chineseGameData.style = it.style
            list.add(chineseGameData)
        }
        return list
    }

    fun getGameType(): Int {
        return GameConfigManager.getCNGamePlayData()?.type ?: 0
    }

    /**
     * Flattens every group's dataItems into one list, each entry copying its parent's codes,
     * number and lineCount; a null items or dataItems list contributes nothing.
     */
    fun getItem(items: MutableList<GamesPlayData.PlayItems>?): MutableList<ChineseGameDataItem> {
        val list = mutableListOf<ChineseGameDataItem>()
            items?.forEach {
                val playCateCode = it.playCateCode
                val playCode = it.playCode
                val number = it.number
                val lineCount = it.lineCount
                it.dataItems?.forEachIndexed { index, s ->
                    val chineseGameDataItem = ChineseGameDataItem()
                    chineseGameDataItem.content = s
                    chineseGameDataItem.playCateCode = playCateCode
                    chineseGameDataItem.playCode = playCode
                    chineseGameDataItem.number = number
                    chineseGameDataItem.lineCount = lineCount
                    list.add(chineseGameDataItem)
                }
            }
        // 遍歷整個列表來設置索引
        for (i in 0 until list.size) {
            // Positions run 0 to n-1 across all groups, not per group, so a second group's first
            // entry follows the last entry of the first group.
            list[i].position = i
        }

        return list
    }

    fun getWanWeiNumbers(input: String): String? {
        // 1. 輸入驗證：格式
        if (input.length != 2 || !input.endsWith('W') || !Character.isDigit(input.first())) {
            Log.d("getWanWeiNumbers", "Invalid input format for getWanWeiNumbers: '$input'. Expected '0W'-'9W'.")
            return null
        }

        val digitChar = input.first()
        // 2. 解析數字：確保字符是合法數字並轉換為 Int
        if (digitChar !in '0'..'9') {
            Log.d("getWanWeiNumbers", "Invalid digit in input for getWanWeiNumbers: '$input'.")
            return null
        }

        val digitValue = digitChar.toString().toInt()

        // 3. 確定十位數列表
        val tensList = if (digitValue == 0) {
            // For 0 the tens start at 1, skipping "00": "0W" gives "10,20,30,40", while "3W" gives
            // "03,13,23,33,43".
            listOf(1, 2, 3, 4)
        } else {
            listOf(0, 1, 2, 3, 4)
        }

        // 4. 生成最終結果字符串
        // 使用 joinToString("," ) 來格式化結果，例如 "01,11,21,31,41"
        val resultString = tensList.joinToString(",") { tensDigit ->
            "$tensDigit$digitValue"
        }

        // 額外檢查：如果生成的結果字符串本身為空（例如tensList為空，雖然當前邏輯不太可能發生）
        return resultString.takeIf { it.isNotEmpty() }
    }

    fun zodiac(zodiac: String?, betEndTime: Long): String {
        if (zodiac.isNullOrEmpty()){
            return ""
        }
        // 1. 獲取本命年和當前輸入生肖的索引
        val birthYearAnimal = getAnimalsYear(betEndTime)
        // Only the birth-year animal reaches 49, since its order number is 1 and 1+48 is 49.
        val maxLimit = if(zodiac==birthYearAnimal) 49 else 48
        val animalsList = listOf("RAT", "OX", "TIGER", "RABBIT", "DRAGON", "SNAKE",
            "HORSE", "GOAT", "MONKEY", "ROOSTER", "DOG", "PIG")
        // An animal name outside the list falls back to index 0, as RAT.
        val birthYearIndex = animalsList.indexOf(birthYearAnimal).takeIf { it != -1 } ?: 0 // 預設為 RAT 索引
        val inputAnimalIndex = animalsList.indexOf(zodiac).takeIf { it != -1 } ?: 0 // 預設為 RAT 索引

        // 2. 計算生肖的週期順序號 (1 到 12)
        // 這個順序號代表了這個生肖在 12 年循環中的週期位置
        val orderNumber = if (birthYearIndex >= inputAnimalIndex) {
            birthYearIndex - inputAnimalIndex + 1
        } else {
            birthYearIndex + 12 - inputAnimalIndex + 1
        }

        // 3. 根據週期順序號，找到所有相關年份
        val relatedYearNumbers = mutableListOf<Int>()
        var currentYearNum = orderNumber

        // 從該生肖的當前週期順序號開始，每隔12年循環一次
        // num limit 01-48 or 49
        while (currentYearNum <= maxLimit) {
            if (relatedYearNumbers.isEmpty())
                relatedYearNumbers.add(currentYearNum)
            else
                relatedYearNumbers.add(currentYearNum)
            currentYearNum += 12 // 加12年回到下一個同名生肖
        }

        // 4. 格式化整數為兩位數字字串，並組合成所需格式
        return relatedYearNumbers.joinToString(",") { num ->
            String.format("%02d", num)
        }
    }


}
