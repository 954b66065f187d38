/*
 * Turns a draw's comma-separated openNum from LastLotteryOutputData, or a ready list of drawn
 * numbers, into display labels for many lottery games: the numbers themselves, per-number 大/小 and
 * 单/双 marks, sums with their size and parity, 龙/虎 comparisons, 五行 bands and 生肖 names. The class
 * keeps no state, so each method works only from its arguments and calls can come in any order.
 * The parseYDH-, Pk10/Ft10-, Ssc- and SYXWSpecialResult methods build a fixed-order list and
 * return one entry at the given position, or null when the position or the input is short. A null
 * openNum gives an empty or partial list. Any piece that String.toInt cannot read, such as an
 * empty string or one with spaces, throws NumberFormatException.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.rule

import calendar.CalendarDate
import app.password.DialogHelper
import combinatorics.Combinations
import res.DrawableRes
import org.sytavik.wbpalmstar.uex11818.base.network.result.last_lottery.LastLotteryOutputData
import java.util.Calendar

/**
 * Holds no fields; every method builds and returns a new list on each call.
 */
class BetResultRule {
    // 北京赛车
    fun parseBetResultPk10Number(data: LastLotteryOutputData): ArrayList<String> {
        // A piece longer than one character that starts with '0' is cut down to its last
        // character, so "01,10,05" becomes ["1","10","5"]. A longer piece such as "007" also
        // collapses to "7". A single "0" stays as it is because its length is 1.
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEach {
            var result = it
            if (result.length > 1 && result.first() == '0') {
                result = result.last().toString()
            }
            betResult.add(result)
        }
        return betResult
    }

    /**
     * Uses the same zero-stripping as parseBetResultPk10Number, so "09,10" gives ["9","10"].
     */
    fun parseBetResultFt10Number(data: LastLotteryOutputData): ArrayList<String> {
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEach {
            var result = it
            if (result.length > 1 && result.first() == '0') {
                result = result.last().toString()
            }
            betResult.add(result)
        }
        return betResult
    }

    // 重庆时时彩
    fun parseBetResultSscNumber(data: LastLotteryOutputData): ArrayList<String> {
        // Copies each comma piece unchanged, keeping any leading zeros, so "0,3,9" stays
        // ["0","3","9"]. Nothing is converted to a number here, so unusual text never throws.
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEach {
            betResult.add(it)
        }
        return betResult
    }

    /**
     * Uses the same unchanged split as parseBetResultSscNumber.
     */
    fun parseBetResultKl8Number(data: LastLotteryOutputData): ArrayList<String> {
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEach {
            betResult.add(it)
        }
        return betResult
    }

    // 重庆11选5
    fun parseBetResultSyxwNumber(data: LastLotteryOutputData): ArrayList<String> {
        // Uses the same unchanged split as parseBetResultSscNumber; a null openNum gives an empty
        // list.
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEach {
            betResult.add(it)
        }
        return betResult
    }

    // 山西11选5
    fun parseBetResultSYXWNumber(data: LastLotteryOutputData): ArrayList<String> {
        // Uses the same unchanged split as the lower-case Syxw version.
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEach {
            betResult.add(it)
        }
        return betResult
    }

    // 江苏快三
    fun parseBetResultFscK3XodiNumber(data: LastLotteryOutputData): ArrayList<String> {
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEach {
            betResult.add(it)
        }
        return betResult
    }

    fun parseBetResultColorNumber(data: LastLotteryOutputData): ArrayList<String> {
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEach {
            betResult.add(it)
        }
        return betResult
    }

    // 排列三
    fun parseBetResultPl3Number(data: LastLotteryOutputData): ArrayList<String> {
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEach {
            betResult.add(it)
        }
        return betResult
    }

    // 广西快三
    fun parseBetResultCk3Number(data: LastLotteryOutputData): ArrayList<String> {
        // Lists the dice, then their sum, then two labels. For "2,3,6" the sum 11 gives
        // ["2","3","6","11","大","单"]. For "4,4,4" it gives ["4","4","4","12","围","围"].
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        var totalNum = 0
        // 必须是分隔符做出数组
        val numList = openNum?.split(",") ?: arrayListOf()
        numList.forEach {
            betResult.add(it)
            totalNum += it.toInt()
        }
        betResult.add(totalNum.toString())

        // The triple check comes before the size test, so a triple is never labelled 大 or 小 even
        // when its sum is 11 or more.
        if (areAllElementsSame(numList)
        ) {
            betResult.add("围")
        } else {
            betResult.add(
                if (totalNum >= 11) {
                    "大"
                } else {
                    "小"
                },
            )
        }

        // Repeating the check keeps the slots in fixed places. For n dice, the sum is always at
        // index n, the size at n+1 and the parity at n+2.
        if (areAllElementsSame(numList)
        ) {
            betResult.add("围")
        } else {
            betResult.add(
                if (totalNum % 2 == 0) {
                    "双"
                } else {
                    "单"
                },
            )
        }
        return betResult
    }

    // 辅助判断号码数字全部相同的
    private fun areAllElementsSame(numbersStr: List<String>): Boolean {
        // An empty list counts as all the same. This is what makes an empty draw come out as 围 in
        // parseBetResultCk3Number.
        if (numbersStr.isEmpty()) return true
        val firstElement = numbersStr.firstOrNull()
        return numbersStr.all { it == firstElement }
    }

    /**
     * Labels each number on its own, not a sum. Values of 6 and above are 大, so "3,6,10" gives
     * ["小","大","大"].
     */
    fun parseBetResultToNumberBigOrSmallForFt10(data: LastLotteryOutputData): ArrayList<String> {
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEachIndexed { _, s ->
            if (s.toInt() >= 6) {
                betResult.add("大")
            } else {
                betResult.add("小")
            }
        }
        return betResult
    }

    /**
     * Compares every comma piece against 11, each on its own, so "10,11" gives ["小","大"]. No sum
     * is formed here.
     */
    fun parseBetResultToNumberBigOrSmallForCk3(data: LastLotteryOutputData): ArrayList<String> {
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEachIndexed { _, s ->
            if (s.toInt() >= 11) {
                betResult.add("大")
            } else {
                betResult.add("小")
            }
        }
        return betResult
    }

    // 北京赛车 大 小
    fun parseBetResultToNumberBigOrSmallForPk10(data: LastLotteryOutputData): ArrayList<String> {
        // Uses the same 6 cut-off as the Ft10 version; "5,6" gives ["小","大"].
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEachIndexed { _, s ->
            if (s.toInt() >= 6) {
                betResult.add("大")
            } else {
                betResult.add("小")
            }
        }
        return betResult
    }

    // 重庆时时彩 大 小
    fun parseBetResultToNumberBigOrSmallForSSC(data: LastLotteryOutputData): ArrayList<String> {
        // Each digit of 5 or more is 大, so "4,5,9" gives ["小","大","大"].
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEachIndexed { _, s ->
            if (s.toInt() >= 5) {
                betResult.add("大")
            } else {
                betResult.add("小")
            }
        }
        return betResult
    }

    // 排列三 大 小
    fun parseBetResultToNumberBigOrSmallForPL3(data: LastLotteryOutputData): ArrayList<String> {
        // Uses the same cut-off of 5 as the SSC version.
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEachIndexed { _, s ->
            if (s.toInt() >= 5) {
                betResult.add("大")
            } else {
                betResult.add("小")
            }
        }
        return betResult
    }

    /**
     * The cut-off is 4, so "3,4" gives ["小","大"].
     */
    fun parseBetResultToNumberBigOrSmallForYHD(data: LastLotteryOutputData): ArrayList<String> {
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEachIndexed { _, s ->
            if (s.toInt() >= 4) {
                betResult.add("大")
            } else {
                betResult.add("小")
            }
        }
        return betResult
    }

    // 六合彩 大 小
    fun parseBetResultToNumberBigOrSmallForLhc(data: LastLotteryOutputData): ArrayList<String> {
        // 49 is checked first, so it always becomes 和 rather than 大. Otherwise 25 and up is 大, so
        // "24,25,49" gives ["小","大","和"].
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEachIndexed { _, s ->
            if (s.toInt() == 49) {
                betResult.add("和")
            } else if (s.toInt() >= 25) {
                betResult.add("大")
            } else {
                betResult.add("小")
            }
        }
        return betResult
    }

    // 重庆11选5 大 小
    fun parseBetResultToNumberBigOrSmallForSyxw(data: LastLotteryOutputData): ArrayList<String> {
        // 11 is singled out as 和 before the size test, and 6 to 10 are 大. So "05,06,11" gives
        // ["小","大","和"]; toInt reads "05" as 5.
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEachIndexed { _, s ->
            if (s.toInt() == 11) {
                betResult.add("和")
            } else if (s.toInt() >= 6) {
                betResult.add("大")
            } else {
                betResult.add("小")
            }
        }
        return betResult
    }

    // 单双
    fun parseBetResultToOddOrEven(data: LastLotteryOutputData): ArrayList<String> {
        // 49 becomes 和 before the parity test, so "12,49,7" gives ["双","和","单"]. Every other value
        // is labelled by its remainder mod 2.
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEachIndexed { _, s ->
            if (s.toInt() == 49) {
                betResult.add("和")
            } else if (s.toInt() % 2 == 0) {
                betResult.add("双")
            } else {
                betResult.add("单")
            }
        }
        return betResult
    }

    // 重庆11选5 单双
    fun parseBetResultToOddOrEvenForSyxw(data: LastLotteryOutputData): ArrayList<String> {
        // Works like parseBetResultToOddOrEven, but 11 is the 和 value: "11,4,7" gives
        // ["和","双","单"].
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEachIndexed { _, s ->
            if (s.toInt() == 11) {
                betResult.add("和")
            } else if (s.toInt() % 2 == 0) {
                betResult.add("双")
            } else {
                betResult.add("单")
            }
        }
        return betResult
    }

    // 总和 大 小 单双 龙虎
    fun parseBetResultToTotal(data: LastLotteryOutputData): ArrayList<String> {
        // The sum comes from openNum, but the 龙/虎 step reads the separate n1 and n5 fields, each
        // counting as 0 when null. The list always has five entries: sum, size, parity, comparison
        // and the n11 label. For openNum "1,2,3,4,9" the sum 19 gives "19","小","单".
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        var intTotal = 0
        openNum?.split(
            ",",
        )?.forEachIndexed { _, s -> intTotal += s.toInt() }
        betResult.add(intTotal.toString())
        if (intTotal >= 23) {
            betResult.add("大")
        } else {
            betResult.add("小")
        }
        if (intTotal % 2 == 0) {
            betResult.add("双")
        } else {
            betResult.add("单")
        }
        // Equal n1 and n5 give 和, so two null fields also give 和.
        if ((data.n1 ?: 0) > (data.n5 ?: 0)) {
            betResult.add("龙")
        } else if ((data.n1 ?: 0) == (data.n5 ?: 0)) {
            betResult.add("和")
        } else {
            betResult.add("虎")
        }
        // n11 is mapped by value: 1 to 9 give N1 to N9, 10 gives NH, and anything else, null
        // included, gives KN.
        when (data.n11) {
            1 -> betResult.add("N1")
            2 -> betResult.add("N2")
            3 -> betResult.add("N3")
            4 -> betResult.add("N4")
            5 -> betResult.add("N5")
            6 -> betResult.add("N6")
            7 -> betResult.add("N7")
            8 -> betResult.add("N8")
            9 -> betResult.add("N9")
            10 -> betResult.add("NH")
            else -> betResult.add("KN")
        }
        return betResult
    }

    /**
     * Works like parseBetResultLHCNumber: pieces are kept as text, unparsed.
     */
    fun parseBetResultToNumber(data: LastLotteryOutputData): ArrayList<String> {
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEachIndexed { _, s -> betResult.add(s) }
        return betResult
    }

    // 总和、大小、单双、五行
    fun parseBetResultToTotalForKL8(data: LastLotteryOutputData): ArrayList<String> {
        // Sums every piece. A sum of exactly 810 is 和 in both the size slot and the parity slot.
        // For example, 800 gives ["800","小","双","水"].
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        var totalNum = 0
        openNum?.split(
            ",",
        )?.forEach { totalNum += it.toInt() }
        betResult.add("$totalNum")
        // The last else-if is always true once reached, so every sum gets exactly one size label.
        if (totalNum == 810) {
            betResult.add("和")
        } else if (totalNum > 810) {
            betResult.add("大")
        } else if (totalNum < 810) {
            betResult.add("小")
        }
        if (totalNum == 810) {
            betResult.add("和")
        } else if (totalNum % 2 == 0) {
            betResult.add("双")
        } else {
            betResult.add("单")
        }
        // The bands run from 210 to 1410 with no gaps. A sum outside that span adds no element
        // label and leaves three entries. For example, a null openNum sums to 0 and gives
        // ["0","小","双"].
        if (totalNum in 210..695) {
            betResult.add("金")
        } else if (totalNum in 696..763) {
            betResult.add("木")
        } else if (totalNum in 764..855) {
            betResult.add("水")
        } else if (totalNum in 856..923) {
            betResult.add("火")
        } else if (totalNum in 924..1410) {
            betResult.add("土")
        }
        return betResult
    }

    // 六合彩
    fun parseBetResultLHCNumber(data: LastLotteryOutputData): ArrayList<String> {
        // Keeps each piece as text, so "07" stays "07".
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEachIndexed { _, s -> betResult.add(s) }
        return betResult
    }

    // 六合彩生肖结果
    fun parseBetResultLHCAnimal(
        openNum: String,
        openTime: Long,
    ): String? {
        // Picks a starting animal, then maps one number onto it. The start is the name from
        // toChineseAnimalYearName for ChineseGameDataRule().getAnimalsYear(openTime). Only when
        // that name is empty does it fall back to animalXts at the index() of
        // DialogHelper.cycleOf, modulo 12. That call takes the draw's date, with Calendar's
        // 0-based month shifted to 1-based and read in the default time zone.
        val animalXts = arrayOf("猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊")
        val animalsZhouXu = "猪狗鸡猴羊马蛇龙兔虎牛鼠"
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = openTime
        val today =
            CalendarDate(
                calendar.get(Calendar.YEAR),
                (calendar.get(Calendar.MONTH) + 1),
                calendar.get(Calendar.DAY_OF_MONTH),
            )
        val localDate = DialogHelper.cycleOf(today)
        val todzY = localDate.index()
        val animalsYCode = ChineseGameDataRule().getAnimalsYear(openTime)
        val year = toChineseAnimalYearName(animalsYCode)
        val animalsZhouXuBegin =
            if (year.isEmpty()) {
                animalXts[todzY % 12]
            } else {
                year
            }
        // startIndex is the starting animal's position in animalsZhouXu, from 0 for 猪 to 11 for 鼠.
        val startIndex = animalsZhouXu.indexOf(animalsZhouXuBegin, 0)
        val num = openNum.toInt()
        // For a found start and a non-negative number, num % 12 + startIndex lies in 0..22. The
        // two corrections below fold it into 1..12.
        var result = num % 12 + startIndex
        if (result > 12) {
            result -= 12
        }
        if (result <= 0) {
            result += 12
        }
        // Splitting on an empty regex puts an empty string first, so element k is character k-1 of
        // animalsZhouXu. With start 猪 (0), number 1 gives result 1 and 猪. Number 12 gives 0, then
        // 12, which is 鼠, and 13 wraps back to 猪.
        return animalsZhouXu.split(
            "".toRegex(),
        ).toTypedArray()[result]
    }

    // 六合彩生肖结果
    fun parseBetResultLHCAnimal(
        data: LastLotteryOutputData,
        openTime: Long,
    ): ArrayList<String> {
        // Applies the single-number overload's mapping to every comma piece. Both tables here use
        // 貓 where that overload has 兔, so these names match the 貓 key in toAnimalRes.
        val betResult = arrayListOf<String>()
        val animalXts = arrayOf("猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "貓", "龙", "蛇", "马", "羊")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = openTime
        val today =
            CalendarDate(
                calendar.get(Calendar.YEAR),
                (calendar.get(Calendar.MONTH) + 1),
                calendar.get(Calendar.DAY_OF_MONTH),
            )
        val localDate = DialogHelper.cycleOf(today)
        val todzY = localDate.index()
        val animalsZhouXu = "猪狗鸡猴羊马蛇龙貓虎牛鼠"
        val animalsYCode = ChineseGameDataRule().getAnimalsYear(openTime)
        val year = toChineseAnimalYearName(animalsYCode)
        val animalsZhouXuBegin =
            if (year.isEmpty()) {
                animalXts[todzY % 12]
            } else {
                year
            }
        // The start is worked out once and reused for every number in the draw.
        val startIndex = animalsZhouXu.indexOf(animalsZhouXuBegin, 0)
        val numList = data.openNum?.split(",") ?: arrayListOf()
        numList.forEachIndexed { _, lawCode ->
            val num = lawCode.toInt()
            var result = num % 12 + startIndex
            if (result > 12) {
                result -= 12
            }
            if (result <= 0) {
                result += 12
            }
            // The split is rebuilt for each number; index 1..12 again picks character result-1.
            val currAn = animalsZhouXu.split("".toRegex()).toTypedArray()[result]
            betResult.add(currAn)
        }
        return betResult
    }

    // 冠亚和 龙虎
    fun parseBetResultToGuanYaLongHu(data: LastLotteryOutputData): ArrayList<String> {
        // Joins getGuanYa's three entries with getLongHu's comparisons; ten numbers give 3 + 5 = 8
        // entries.
        val betResult = arrayListOf<String>()
        val guanYa = getGuanYa(data)
        val longHu = getLongHu(data)
        betResult.addAll(guanYa)
        betResult.addAll(longHu)
        return betResult
    }

    // 冠亚和 大小 单双
    private fun getGuanYa(data: LastLotteryOutputData): ArrayList<String> {
        val guanYa = arrayListOf<String>()
        // If n1 is null the sum is 0 even when n2 is set, while a null n2 alone counts as 0. Sums
        // above 11 are 大, so 6+7=13 gives ["13","大","单"], while 11 is 小.
        val totalNum = data.n1?.plus(data.n2 ?: 0) ?: 0
        guanYa.add(totalNum.toString())
        if (totalNum > 11) {
            guanYa.add("大")
        } else {
            guanYa.add("小")
        }
        if (totalNum % 2 == 0) {
            guanYa.add("双")
        } else {
            guanYa.add("单")
        }
        return guanYa
    }

    // 龙虎：首尾对应位置依次比较
    private fun getLongHu(data: LastLotteryOutputData): ArrayList<String> {
        // Pairs index i with lastIndex - i, working from the outside in, and stops at the middle.
        // Ten numbers give five results; five numbers give two, and the middle one is never
        // compared. Ties go to 虎.
        val longHu = arrayListOf<String>()
        val openNum = data.openNum
        val openNumList = openNum?.split(",") ?: arrayListOf()
        openNumList.forEachIndexed { index, _ ->
            val mirrorIndex = openNumList.lastIndex - index
            if (mirrorIndex > index) {
                val frontNumber = openNumList[index].toInt()
                val backNumber = openNumList[mirrorIndex].toInt()
                if (frontNumber > backNumber) {
                    longHu.add("龙")
                } else {
                    longHu.add("虎")
                }
            } else {
                // Returning once the mirror index reaches or passes the current one stops each
                // pair from being compared twice.
                return longHu
            }
        }
        return longHu
    }

    // 任选三个号码之和为10的倍数时，取其余号码之和的个位（0记为10）中的最大值
    private fun getNiuNumber(numStr: String): Int {
        // Sums the whole draw. For each group of three from Combinations.of whose sum is a
        // multiple of 10, it takes the rest's sum mod 10, counts 0 as 10, and keeps the largest; 0
        // means no group qualified. For "3,4,3,8,2" the total is 20, and 3+4+3=10 leaves 10,
        // giving 10.
        val numbers = numStr.split(",").map { it.toInt() }.toIntArray()
        val totalSum = numbers.sum()
        var maxNiu = 0
        for (combination in Combinations.of(numbers, 3)) {
            val comboSum = combination.sum()
            if (comboSum % 10 == 0) {
                var niu = (totalSum - comboSum) % 10
                if (niu == 0) {
                    niu = 10
                }
                if (niu > maxNiu) {
                    maxNiu = niu
                }
            }
        }
        return maxNiu
    }

    // 幸运28 单双
    fun parseBetResultXy28OddOrEven(data: LastLotteryOutputData): ArrayList<String> {
        // Puts each number's parity first and the parity of the sum last. "3,4,8" gives
        // ["单","双","双","单"] because 15 is odd.
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        var intTotal = 0
        openNum?.split(
            ",",
        )?.forEachIndexed { _, s ->
            betResult.add(
                if (s.toInt() % 2 == 0) {
                    "双"
                } else {
                    "单"
                },
            )
            intTotal += s.toInt()
        }
        betResult.add(
            if (intTotal % 2 == 0) {
                "双"
            } else {
                "单"
            },
        )
        return betResult
    }

    // 幸运28 大小
    fun parseBetResultXy28BigOrSmall(data: LastLotteryOutputData): ArrayList<String> {
        // Uses a per-number cut-off of 5 and a sum cut-off of 14. "3,5,6" gives ["小","大","大","大"],
        // since a sum of 14 counts as 大.
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        var intTotal = 0
        openNum?.split(
            ",",
        )?.forEachIndexed { _, s ->
            betResult.add(
                if (s.toInt() >= 5) {
                    "大"
                } else {
                    "小"
                },
            )
            intTotal += s.toInt()
        }
        betResult.add(
            if (intTotal >= 14) {
                "大"
            } else {
                "小"
            },
        )
        return betResult
    }

    // 幸运28
    fun parseBetResultXy28Number(data: LastLotteryOutputData): ArrayList<String> {
        // Lists the numbers followed by their sum, so "1,2,3" gives ["1","2","3","6"]. A null
        // openNum still gets the sum, giving ["0"].
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        var intTotal = 0
        openNum?.split(
            ",",
        )?.forEachIndexed { _, s ->
            betResult.add(s)
            intTotal += s.toInt()
        }
        betResult.add("$intTotal")

        return betResult
    }

    /**
     * Keeps each piece as text in draw order, with no conversion.
     */
    fun parseBetResultYDHNumber(data: LastLotteryOutputData): ArrayList<String> {
        val betResult = arrayListOf<String>()
        val openNum = data.openNum
        openNum?.split(
            ",",
        )?.forEachIndexed { _, s -> betResult.add(s) }
        return betResult
    }

    // 根据特殊玩法规则生成对应的龙虎结果
    fun parseYDHSpecialResult(
        openNums: List<Int>,
        position: Int,
    ): String? {
        // Compares positions 0–5, 1–4 and 2–3, and position 0 to 2 picks one result. Any other
        // position returns null, as does a list shorter than six. Equal values give 虎.
        // [3,1,9,2,7,5] at position 2 compares 9 with 2 and returns 龙.
        val result = arrayListOf<String>()
        if (openNums.size < 6) return null
        result.add(
            if (openNums[0] > openNums[5]) {
                "龙"
            } else {
                "虎"
            },
        )
        result.add(
            if (openNums[1] > openNums[4]) {
                "龙"
            } else {
                "虎"
            },
        )
        result.add(
            if (openNums[2] > openNums[3]) {
                "龙"
            } else {
                "虎"
            },
        )

        return result.getOrNull(position)
    }

    // 根据开奖总数返回对应波色
    private fun getWaveColor(totalNum: Int): String {
        // Totals not listed, such as 0, 13, 14 or 27, give an empty string.
        return when (totalNum) {
            1, 4, 7, 10, 16, 19, 22, 25 -> {
                "绿"
            }
            2, 5, 8, 11, 17, 20, 23, 26 -> {
                "蓝"
            }
            3, 6, 9, 12, 15, 18, 21, 24 -> {
                "红"
            }
            else -> ""
        }
    }

    // 北京赛车根据特殊玩法规则生成对应的结果
    fun parsePk10AndFt10SpecialResult(
        openNums: List<Int>,
        position: Int,
    ): String? {
        // Fills eight slots. Slot 0 is the sum of the first two numbers, slot 1 its size (12 and
        // up is 大), and slot 2 its parity. Slots 3 to 7 hold 龙/虎 for the pairs (0,9), (1,8),
        // (2,7), (3,6) and (4,5). With first numbers 4 and 8, slots 0–2 give "12", "大" and "双".
        val result = arrayListOf<String>()
        if (openNums.size < 10) return null
        result.add("${openNums[0] + openNums[1]}")
        result.add(
            if (openNums[0] + openNums[1] > 11) {
                "大"
            } else {
                "小"
            },
        )
        result.add(
            if ((openNums[0] + openNums[1]) % 2 == 1) {
                "单"
            } else {
                "双"
            },
        )
        result.add(
            if (openNums[0] > openNums[9]) {
                "龙"
            } else {
                "虎"
            },
        )
        result.add(
            if (openNums[1] > openNums[8]) {
                "龙"
            } else {
                "虎"
            },
        )
        result.add(
            if (openNums[2] > openNums[7]) {
                "龙"
            } else {
                "虎"
            },
        )
        result.add(
            if (openNums[3] > openNums[6]) {
                "龙"
            } else {
                "虎"
            },
        )
        result.add(
            if (openNums[4] > openNums[5]) {
                "龙"
            } else {
                "虎"
            },
        )
        return result.getOrNull(position)
    }

    // 新疆时时彩根据特殊玩法规则生成对应的结果
    fun parseSscSpecialResult(
        openNums: List<Int>,
        position: Int,
    ): String? {
        // Needs at least four numbers. Slot 0 is the sum of all of them, slot 1 is 大 at 23 or
        // more, and slot 2 is the parity. Slot 3 comes from NNSecNumUtil.getNiuNumber, not from
        // this class's private getNiuNumber. Positions 4 and up return null.
        val result = arrayListOf<String>()
        if (openNums.size < 4) return null
        val totalNum = openNums.sum()
        result.add("$totalNum")
        result.add(
            if (totalNum >= 23) {
                "大"
            } else {
                "小"
            },
        )
        result.add(
            if (totalNum % 2 == 1) {
                "单"
            } else {
                "双"
            },
        )
        val secnum = NNSecNumUtil.getNiuNumber(openNums.toIntArray())
        // 1 to 9 become 牛1 to 牛9, 10 becomes 牛牛, and any other value becomes 无牛.
        when (secnum) {
            1 -> {
                result.add("牛1")
            }
            2 -> {
                result.add("牛2")
            }
            3 -> {
                result.add("牛3")
            }
            4 -> {
                result.add("牛4")
            }
            5 -> {
                result.add("牛5")
            }
            6 -> {
                result.add("牛6")
            }
            7 -> {
                result.add("牛7")
            }
            8 -> {
                result.add("牛8")
            }
            9 -> {
                result.add("牛9")
            }
            10 -> {
                result.add("牛牛")
            }
            else -> {
                result.add("无牛")
            }
        }
        return result.getOrNull(position)
    }

    // 幸运28根据特殊玩法规则生成对应的结果
    fun parseXY28SpecialResult(totalNum: Int): List<String> {
        // Takes a sum that is already computed. Above 13 is 大, the same boundary as the >= 14 test
        // in parseBetResultXy28BigOrSmall, so 14 gives ["大","双"].
        val result = arrayListOf<String>()
        result.add(
            if (totalNum > 13) {
                "大"
            } else {
                "小"
            },
        )
        result.add(
            if (totalNum % 2 == 1) {
                "单"
            } else {
                "双"
            },
        )
        return result
    }

    // 11选5根据特殊玩法规则生成对应的结果
    fun parseSYXWSpecialResult(
        openNums: List<Int>,
        position: Int,
    ): String? {
        // A sum of 30 gives 和 in slot 1, while slot 2 still carries the parity. [1,5,7,8,9] gives
        // "30","和","双", and slot 3 compares the first number with the fifth.
        val result = arrayListOf<String>()
        if (openNums.size < 5) return null
        val totalNum = openNums.sum()
        result.add("$totalNum")
        if (totalNum == 30) {
            result.add("和")
        } else if (totalNum > 30) {
            result.add("大")
        } else if (totalNum < 30) {
            result.add("小")
        }
        result.add(
            if (totalNum % 2 == 1) {
                "单"
            } else {
                "双"
            },
        )
        result.add(
            if (openNums[0] > openNums[4]) {
                "龙"
            } else {
                "虎"
            },
        )
        return result.getOrNull(position)
    }

    // 排列三 根据特殊玩法规则生成对应的结果
    fun parsePL3SpecialResult(openNums: List<Int>): List<String> {
        // Only the first three numbers are used. The > 4 test matches the >= 5 cut-off of
        // parseBetResultToNumberBigOrSmallForPL3. Fewer than three numbers give an empty list.
        val result = arrayListOf<String>()
        if (openNums.size < 3) return result
        result.add(
            if (openNums[0] > 4) {
                "大"
            } else {
                "小"
            },
        )
        result.add(
            if (openNums[1] > 4) {
                "大"
            } else {
                "小"
            },
        )
        result.add(
            if (openNums[2] > 4) {
                "大"
            } else {
                "小"
            },
        )
        return result
    }

    // 广西快三根据特殊玩法规则生成对应的结果
    fun parseCk3SpecialResult(openNums: List<Int>): List<String> {
        // Works like parseBetResultCk3Number on integers, but without listing the dice. [2,3,6]
        // gives ["11","大","单"] and a triple gives [sum,"围","围"]. An empty list gives ["0","围","围"]
        // because all is true on an empty list.
        val result = arrayListOf<String>()
        val sumNum = openNums.sum()
        result.add("$sumNum")
        if (openNums.all { it == openNums.firstOrNull() }) {
            result.add("围")
            result.add("围")
        } else {
            result.add(if (sumNum >= 11) "大" else "小")
            result.add(if (sumNum % 2 == 1) "单" else "双")
        }
        return result
    }

    // 生肖对应的图片资源
    fun String.toAnimalRes(): Int? {
        // Declared inside the class as a member extension, so it can only be called where a
        // BetResultRule is in scope as a receiver. Strings outside the twelve keys, 兔 among them,
        // give null.
        return when (this) {
            "牛" -> DrawableRes.animalOx
            "狗" -> DrawableRes.animalDog
            "猪" -> DrawableRes.animalPig
            "猴" -> DrawableRes.animalMonkey
            "羊" -> DrawableRes.animalGoat
            "虎" -> DrawableRes.animalTiger
            "蛇" -> DrawableRes.animalSnake
            "貓" -> DrawableRes.animalCat
            "马" -> DrawableRes.animalHorse
            "鸡" -> DrawableRes.animalRooster
            "鼠" -> DrawableRes.animalRat
            "龙" -> DrawableRes.animalDragon
            else -> null
        }
    }
}
