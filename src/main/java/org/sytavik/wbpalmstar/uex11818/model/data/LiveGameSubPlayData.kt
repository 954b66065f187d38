/*
 * Holds one sub-play with its play items and turns the items' current selections into bet strings
 * and display pairs. The four derived collections change only when updateBetInfo, updateBetDisplay
 * or clearSelectedContents runs, so they reflect the selection as of the last such call. Each
 * update clears its own lists first and then rebuilds them from playItems.
 */
package org.sytavik.wbpalmstar.uex11818.model.data

import com.squareup.moshi.JsonClass
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.GameSubPlayData

/**
 * 直播游戏的子玩法。betInfoList / displayList / displayMaxRewardList 由 updateBetInfo 与
 * updateBetDisplay 按当前选择重建。
 */
@JsonClass(generateAdapter = true)
data class LiveGameSubPlayData(
    override val playItems: List<LiveGamePlayItemData>,
    val playCateCode: String = "",
    override val playCode: String = "",
    /** 各区域之间号码不可重复 */
    val isNeedUnique: Boolean = false,
) : GameSubPlayData(playItems) {

    /** 各区域已选的号码(isNeedUnique 时供各区域排除) */
    @Transient
    val uniqueContentSet: MutableSet<String> = CopyOnWriteArraySet()

    /** 投注内容: playCode 为空时每个号码一项, 否则各区域以 "|" 相连、区域内以 "," 相连的一项 */
    @Transient
    val betInfoList: MutableList<String> = CopyOnWriteArrayList()

    /** 显示用的 (区域名, 选择内容) */
    @Transient
    val displayList: MutableList<Pair<String, String>> = CopyOnWriteArrayList()

    /** 显示用的 (选择内容, 最高奖金) */
    @Transient
    val displayMaxRewardList: MutableList<Pair<String, String>> = CopyOnWriteArrayList()

    fun getCurrentBetCount(): Int = currentBetCount

    override suspend fun clearSelectedContents() {
        super.clearSelectedContents()
        uniqueContentSet.clear()
        betInfoList.clear()
        displayList.clear()
        displayMaxRewardList.clear()
    }

    /**
     * uniqueContentSet is rebuilt as the union of every item's selection before the condition
     * check, so it stays current even when betInfoList ends up empty.
     */
    suspend fun updateBetInfo() {
        uniqueContentSet.clear()
        playItems.forEach { uniqueContentSet.addAll(it.selectedContentSet) }
        betInfoList.clear()
        if (!hasSatisfiedBetCondition()) return
        if (playCode.isBlank()) {
            // Each content becomes its own entry, ordered by its index in item.contents. Example:
            // contents ["1","2","3"] with {"3","1"} selected adds "1", then "3".
            playItems.filter { it.isSatisfiedRequirement() }.forEach { item ->
                item.selectedContentSet.sortedBy { item.contents.indexOf(it) }.forEach { betInfoList.add(it) }
            }
        } else {
            // One entry covers all items, including unselected ones. Example: selections {"2","1"}
            // and {"5"} give "1,2|5", and an item with nothing selected leaves an empty segment,
            // as in "1,2|".
            betInfoList.add(playItems.joinToString("|") { item ->
                item.selectedContentSet.sortedBy { item.contents.indexOf(it) }.joinToString(",")
            })
        }
    }

    /**
     * Example: contents ["a","b"], i18nContents ["A",""], both selected. displayList gets
     * (itemName, or title if itemName is blank, "A,b"). displayMaxRewardList gets ("A", reward of
     * a) and ("b", reward of b). With isDisplayI18n false, the raw "a" is shown instead.
     */
    suspend fun updateBetDisplay(isDisplayI18n: Boolean = true) {
        displayList.clear()
        displayMaxRewardList.clear()
        playItems.filter { !it.isEmpty() }.forEach { item ->
            val shown = item.selectedContentSet.sortedBy { item.contents.indexOf(it) }.map { content ->
                val i18n = item.i18nContents.getOrNull(item.contents.indexOf(content))
                if (isDisplayI18n && !i18n.isNullOrBlank()) i18n else content
            }
            displayList.add(item.itemName.ifBlank { item.title } to shown.joinToString(","))
            item.selectedContentSet.sortedBy { item.contents.indexOf(it) }.forEachIndexed { index, content ->
                displayMaxRewardList.add(shown.getOrElse(index) { content } to item.findMaxReward(content).toString())
            }
        }
    }
}
