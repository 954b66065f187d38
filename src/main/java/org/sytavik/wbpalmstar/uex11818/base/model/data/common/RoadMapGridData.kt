/*
 * Describes one road-map grid and lays a list of draw results into it. The type text is parsed
 * lazily into result and lottery kinds. updateRoadMapResults converts each input, stacks equal
 * consecutive items down strips of length rows, turns a run sideways when it cannot go down, and
 * returns the newest columns strips flattened row by row.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.data.common

import com.squareup.moshi.JsonClass

/**
 * 路珠格資料
 */
@JsonClass(generateAdapter = true)
data class RoadMapGridData(
    val title: String,
    val type: String,
    val big: Int?,
    val small: Int?,
    val sum: Int?,
    val columns: Int,
    val rows: Int
) {
    /**
     * Holds columns * rows default items; updateRoadMapResults builds its own list and never
     * writes here.
     */
    val results: List<RoadMapItemData> by lazy {
        List(columns * rows) { RoadMapItemData() }
    }

    /**
     * The last two characters pick the kind, e.g. "第一位大小" gives BIG_SMALL; any other suffix gives
     * null.
     */
    val phRoadMapResultType by lazy {
        val type = type.takeLast(2)
        when (type) {
            "大小" -> RoadMapResultType.BIG_SMALL
            "單雙" -> RoadMapResultType.ODD_EVEN
            else -> null
        }
    }

    /**
     * The type minus its last two characters picks the position, so "第一位大小" gives First.
     */
    val phRoadMapLotteryType by lazy {
        val type = type.dropLast(2)
        when (type) {
            "第一位" -> RoadMapLotteryType.First
            "第二位" -> RoadMapLotteryType.Second
            "第三位" -> RoadMapLotteryType.Third
            "第四位" -> RoadMapLotteryType.Fourth
            "第五位" -> RoadMapLotteryType.Fifth
            "第六位" -> RoadMapLotteryType.Sixth
            "前三和值" -> RoadMapLotteryType.FirstOfThree
            "後三和值" -> RoadMapLotteryType.LastOfThree
            "和值" -> RoadMapLotteryType.Sum
            else -> null
        }
    }

    val cnRoadMapLotteryType by lazy {
        when {
            type.startsWith("龍虎") -> {
                // For "龍虎1v10", the text after the first two characters splits into 1 and 10,
                // giving zero-based DragonTiger(0, 9); anything but two numbers gives null.
                val info = type.drop(2).split("v").mapNotNull { it.toIntOrNull() }
                if (info.size == 2) RoadMapLotteryType.DragonTiger(info[0] - 1, info[1] - 1) else null
            }

            else -> {
                when (type) {
                    "冠軍" -> RoadMapLotteryType.First
                    "亞軍" -> RoadMapLotteryType.Second
                    "季軍" -> RoadMapLotteryType.Third
                    "第四位" -> RoadMapLotteryType.Fourth
                    "第五位" -> RoadMapLotteryType.Fifth
                    "第六位" -> RoadMapLotteryType.Sixth
                    else -> null
                }
            }
        }
    }

    private fun addItem(
        item: RoadMapItemData,
        results: MutableList<MutableList<RoadMapItemData>>,
        row: Int,
        column: Int,
    ) {
        // The outer index picks a strip of rows slots, and any strips missing up to it are
        // appended first, e.g. an empty list and row 2 gets three strips.
        if (results.lastIndex < row) {
            repeat(row - results.lastIndex) {
                results.add(MutableList(rows) { RoadMapItemData() })
            }
        }
        results[row][column] = item
    }

    private fun isDownwardAvailable(
        currentRow: Int,
        currentResults: List<List<RoadMapItemData>>,
        currentColumn: Int,
        currentItem: RoadMapItemData,
    ): Boolean {
        if (currentRow + 1 < rows) {
            // Callers pass the height as currentRow and the strip as currentColumn. Going down
            // needs an empty slot below, no equal item two below, and no equal item beside it in
            // the previous strip.
            val isDownwardEmpty = currentResults.getOrNull(currentColumn)?.getOrNull(currentRow + 1) == RoadMapItemData()
            val isDownDownSame = currentResults.getOrNull(currentColumn)
                ?.getOrNull(currentRow + 2) == currentItem
            val isLeftDownSame = currentResults.getOrNull(currentColumn - 1)
                ?.getOrNull(currentRow + 1) == currentItem
            return isDownwardEmpty && isDownDownSame.not() && isLeftDownSame.not()
        }
        return false
    }

    /**
     * 更新路珠結果
     * @param lotteryList 要排入路珠的資料
     * @param convertToRoadMapItem 將 lotteryList 的元素轉換成 RoadMapItemData 的方法
     */
    suspend fun <T>updateRoadMapResults(
        lotteryList: List<T>,
        convertToRoadMapItem: (T, RoadMapGridData) -> RoadMapItemData?): List<RoadMapItemData> {
        val results = mutableListOf<MutableList<RoadMapItemData>>()
        var row = 0
        var column = 0
        var lastItem: RoadMapItemData? = null

        lotteryList.forEachIndexed { _, item ->
            val currentItem: RoadMapItemData = convertToRoadMapItem(item, this@RoadMapGridData) ?: return@forEachIndexed
            if (lastItem == null) {
                addItem(currentItem, results, row, column)
            } else if (lastItem != currentItem) {
                // A new value starts after the last strip whose top slot is filled. Strips already
                // holding this value in their second slot are skipped.
                row = results.indexOfLast { it.getOrNull(0) != RoadMapItemData() } + 1
                if (results.getOrNull(row)?.getOrNull(1) == currentItem) {
                    ++row
                    while (results.getOrNull(row)?.getOrNull(1) == currentItem) {
                        ++row
                    }
                }
                column = 0
                addItem(currentItem, results, row, column)
            } else {
                // A repeat goes down the current strip if it can, otherwise it moves to the next
                // strip at the same height.
                if (isDownwardAvailable(column, results, row, currentItem)) {
                    ++column
                } else {
                    ++row
                }
                addItem(currentItem, results, row, column)
            }
            lastItem = currentItem
        }

        // 填充列表
        while (results.size < columns) {
            results.add(MutableList(rows) { RoadMapItemData() })
        }
        // Keeps the newest columns strips and reads them row by row, so columns 3 and rows 2 give
        // S0[0], S1[0], S2[0], S0[1], S1[1], S2[1].
        return results.takeLast(columns)
            .let {
                val results = mutableListOf<RoadMapItemData>()
                repeat(rows) { row ->
                    results.addAll(it.map { it[row] })
                }
                results
            }
    }
}
