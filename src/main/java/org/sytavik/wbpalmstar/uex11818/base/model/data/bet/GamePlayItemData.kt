/*
 * Models one selection area of a betting play: its option contents, the per-option odds and stake
 * limits kept in lists parallel to contents by index, and the options the user has picked. The
 * picks in selectedContentSet drive the checks for whether more options fit or the area is
 * complete, and getBetCount turns a complete selection into a bet count, by combination when
 * isNeedCambK is set. getOdd prefers variable odds held in PlayManager over the static odds list,
 * and getWinnableMoney multiplies that odd by the option's minimum stroke.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.data.bet

import android.icu.math.BigDecimal

import app.util.NumberFormats

import java.math.RoundingMode
import java.util.concurrent.CopyOnWriteArrayList

import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager

abstract class GamePlayItemData {
    /**
     * Fields marked transient are skipped by serializers that honour the JVM transient flag, so
     * they are neither written to nor read from that data.
     */
    @Transient
    var gameId: Long? = null

    // 该片区总行数
    var contentsOfLine: Int = 0

    // 是否启用变动赔率
    @Transient
    var enableVariableOdds: Boolean = false

    /**
     * 本区域是否支持多选
     */
    var isMultipleChoice: Boolean = false

    /**
     * 计算注数时本区域是否按组合数计算
     */
    var isNeedCambK: Boolean = false

    /**
     * 本区域是否包含赔率
     */
    var containedOdds: Boolean = false

    /**
     * 本区域容许的最小选号数量
     */
    var leastAmount: Int = 0

    /**
     * 本区域容许的最大选号数量
     */
    var mostAmount: Int = 0

    /**
     * 标题
     */
    var title: String = ""

    /**
     * 展示形式
     */
    var mode: PlayItemModeType = PlayItemModeType.CHOOSE

    /**
     * 形状(方形,框形)
     */
    var shape: PlayItemShapeType = PlayItemShapeType.RECTANGLE

    /**
     * 选项内容, 本区域中每个选项的名称或代号
     */
    var contents: List<String> = emptyList()

    /**
     * 本区域中每个选项国际化后的内容
     */
    val i18nContents: MutableList<String> by lazy {
        mutableListOf()
    }

    /**
     * 本区域中每个选项对应的赔率
     */
    val odds: MutableList<String> by lazy {
        mutableListOf()
    }

    /**
     * 本区域中每个选项对应的中奖最高底台
     */
    val maxRewards: MutableList<String> by lazy {
        mutableListOf()
    }

    /**
     * 本区域中每个选项对应的最低码
     */
    val minMoneyStrokes: MutableList<String> by lazy {
        mutableListOf()
    }

    /**
     * 本区域中每个选项对应的最高码
     */
    val maxMoneyStrokes: MutableList<String> by lazy {
        mutableListOf()
    }

    /**
     * 本区域中已选中的内容集合
     */
    val selectedContentSet: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()

    /**
     * 本区域中已选中的内容集合国际化后的值
     */
    val selectedI18nContentSet: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()

    /**
     * 本区域中赔率的取值存在排列组合时,取k的最少数量
     */
    val minCount by lazy {
        // Evaluated once on first read, so leastAmount must be set before then; a leastAmount of 0
        // becomes 1, while 3 stays 3.
        if (leastAmount == 0) 1 else leastAmount
    }

    /**
     * 本区域最多可以选择的选项数量。
     * 判定条件:
     * - 多选时，与contents长度等长
     * - 否则与本区域能选出的最大数量等长
     */
    val maxCount by lazy {
        // Also fixed at first read: multiple choice allows every option, so 10 contents give 10;
        // otherwise mostAmount is the cap.
        if (isMultipleChoice) contents.size else mostAmount
    }

    /**
     * 判断本区域是否可以再加入更多选项了
     */
    fun isSelectable(): Boolean {
        return maxCount > selectedContentSet.size
    }

    /**
     * 判断本区域是否不含选项
     */
    suspend fun isEmpty(): Boolean {
        return selectedContentSet.isEmpty()
    }

    /**
     * 判断本区域是否满足幸运选号条件
     */
    fun isLuckyPickSatisfiedRequirement(): Boolean {
        return if (isMultipleChoice) {
            selectedContentSet.size in minCount..mostAmount
        } else {
            selectedContentSet.size >= minCount
        }
    }

    /**
     * 判断本区域是否满足投注条件
     */
    fun isSatisfiedRequirement(): Boolean {
        return if (isMultipleChoice) {
            // With minCount 2 and mostAmount 5, anywhere from 2 to 5 picks passes; single choice
            // only needs at least minCount picks.
            selectedContentSet.size in minCount..mostAmount
        } else {
            selectedContentSet.size >= minCount
        }
    }

    /**
     * 取玩法名所对应的位置上的赔率
     * @param position 位置
     * @param betEndTime 截止时间
     * @param isVariableOdds 是否是已下注的赔率
     */
    fun getOdd(position: Int, betEndTime: Long, isVariableOdds: Boolean = false): String {
        if (enableVariableOdds) {
            var variableOdd: Double? = null;
            // 如果是已下注的赔率则从betVariableOddsMap中取赔率
            if (isVariableOdds) {
                // Bet-time odds and current game odds share the key playCateCode#playCode under
                // gameId, and bet-time odds are tried first only when isVariableOdds is set.
                variableOdd = PlayManager.betVariableOddsMap[gameId]?.get("${playCateCode}#${playCode}");
            }
            // 如果未能从betVariableOddsMap中取赔率，则从gameVariableOddsMap中取赔率
            if (variableOdd == null) {
                variableOdd = PlayManager.gameVariableOddsMap[gameId]?.get("${playCateCode}#${playCode}");
            }
            if (variableOdd != null) {
                // Variable odds use the same three-decimal, half-up format as the static fallback.
                return NumberFormats.formatNumber(variableOdd, 3, false, RoundingMode.HALF_UP)
            }
        }
        // Reached when variable odds are off or none was found; a position past the end of odds
        // passes null.
        return NumberFormats.parseAndFormat(odds.getOrNull(position), 3, false, RoundingMode.HALF_UP)
    }

    /**
     * 根据位置取该部分的最大码数
     * @param content 选项
     */
    fun findMaxMoneyEachStroke(content: String): Double {
        // An option missing from contents gives index -1, which getOrNull turns into null, so
        // missing options and unparsable values both yield 0.0.
        return maxMoneyStrokes.getOrNull(contents.indexOf(content))?.toDoubleOrNull() ?: 0.0
    }

    /**
     * 根据位置取该部分的最小码数
     * @param content 选项
     */
    fun findMinMoneyEachStroke(content: String): Double {
        return minMoneyStrokes.getOrNull(contents.indexOf(content))?.toDoubleOrNull() ?: 0.0
    }

    /**
     * 根据位置取该部分的最大中奖奖金
     * @param content 选项
     */
    fun findMaxReward(content: String): Double {
        return maxRewards.getOrNull(contents.indexOf(content))?.toDoubleOrNull() ?: 0.0
    }

    /**
     * 取本区域可能获取到的最大奖金
     */
    suspend fun getWinnableMoney(position: Int, betEndTime: Long, isVariableOdds: Boolean = false): BigDecimal {
        if (selectedContentSet.isEmpty()) return BigDecimal(0.0)
        // position indexes the picked options, and the pick's index in contents then selects its
        // odd; for example, an odd of 1.950 times a minimum stroke of 10 gives 19.5.
        return selectedContentSet.getOrNull(position)?.let {
            BigDecimal.valueOf(getOdd(contents.indexOf(it), betEndTime, isVariableOdds).toDoubleOrNull() ?: 0.0)
                .multiply(BigDecimal.valueOf(findMinMoneyEachStroke(it)))
        } ?: BigDecimal(0.0)
    }

    /**
     * 清空已选项
     */
    suspend fun clearSelectedContents() {
        selectedContentSet.clear()
        selectedI18nContentSet.clear()
    }

    /**
     * 本区域的总注数
     */
    suspend fun getBetCount(): Int {
        // An area that fails isSatisfiedRequirement counts 0. Without combination, the picks form
        // whole groups of minCount, so 5 picks with minCount 2 give 2 by integer division.
        return if (isSatisfiedRequirement()) {
            if (isNeedCambK) {
                // Combination count C(picks, minCount): 5 picks with minCount 2 give 10.
                getBetCountCombination(selectedContentSet.size, minCount)
            } else {
                (selectedContentSet.size / minCount)
            }
        } else {
            0
        }
    }

    /**
     * 求组合数C取k,称对应的取法数就是组合数，用C(n,k)来表示，同时规定
     * C(n,k)=C(n,n-k)
     * C(n,0)=1，C(n,n)=1
     * C(m,1)=m
     * 组合数公式：C（n,k）=n！/k！(n-k)！
     * @param numerator 分子
     * @param denominator 分母
     */
    private fun getBetCountCombination(numerator: Int, denominator: Int): Int {
        // 求组合数
        val n: Int // 较大的数
        val k: Int // 较小的数
        // Orders the arguments so n is the larger, which makes the result the same whichever way
        // round they are passed.
        if (numerator > denominator) {
            n = numerator
            k = denominator
        } else {
            n = denominator
            k = numerator
        }
        var retval = 1
        for (i in (1..k)) {
            // The running value after step i is C(n-k+i, i), so multiplying before dividing keeps
            // every step an exact integer. For n 5 and k 2, step 1 gives 4 and step 2 gives 4*5/2
            // = 10, and a k of 0 leaves 1.
            retval = retval * (n - k + i) / i
        }
        return retval
    }

    /**
     * Compares only the layout settings and contents, so two areas with different picks, odds or
     * play codes are still equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GamePlayItemData) return false
        if (contentsOfLine != other.contentsOfLine) return false
        if (isMultipleChoice != other.isMultipleChoice) return false
        if (isNeedCambK != other.isNeedCambK) return false
        if (containedOdds != other.containedOdds) return false
        if (leastAmount != other.leastAmount) return false
        if (mostAmount != other.mostAmount) return false
        if (title != other.title) return false
        if (mode != other.mode) return false
        if (shape != other.shape) return false
        if (contents != other.contents) return false
        return true
    }

    /**
     * Hashes exactly the fields that equals compares, so equal areas always share a hash code.
     */
    override fun hashCode(): Int {
        var result = contentsOfLine
        result = 31 * result + isMultipleChoice.hashCode()
        result = 31 * result + isNeedCambK.hashCode()
        result = 31 * result + containedOdds.hashCode()
        result = 31 * result + leastAmount
        result = 31 * result + mostAmount
        result = 31 * result + title.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + shape.hashCode()
        result = 31 * result + contents.hashCode()
        return result
    }

    /**
     * 玩法类型代码
     */
    @Transient
    var playCateCode: String = ""

    /**
     * 玩法的CODE
     */
    @Transient
    var playCode: String = ""

    /**
     * 玩法名称
     */
    @Transient
    var itemName: String = ""

}
