/*
 * Holds a play item's combination count and turns typed number text into its selection. equals and
 * hashCode add that count to the base class's comparison.
 */
package org.sytavik.wbpalmstar.uex11818.model.data

import com.squareup.moshi.JsonClass
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.GamePlayItemData

@JsonClass(generateAdapter = true)
data class LiveGamePlayItemData(
    val duplicateCountInCombination: Int = 1
) : GamePlayItemData() {

    /** [text] typed into an input area, taken as the selection (see the extension below). */
    @JvmName("normalizeTextToBetFormat")
    suspend fun normalizeToBetFormat(text: String?): Boolean = text.normalizeToBetFormat()

    /**
     * Example with 10 contents and maxCount 2: "1,3 12 x" keeps 01 and 03, rejects 12 and x, and
     * returns true. Empty tokens from doubled spaces also count as invalid.
     */
    suspend fun String?.normalizeToBetFormat(): Boolean {
        if (this.isNullOrBlank()) {
            return false
        }
        var hasInvalid = false
        val list = this.split(" ").flatMap {
            if (it.contains(",")) {
                it.split(",")
            } else {
                listOf(it)
            }
        }.filter {
            val int = it.toIntOrNull()
            if (int == null || int !in 1..contents.size) {
                hasInvalid = true
            }
            int != null && int in 1..contents.size
        }.map {
            if (it.toInt() < 10 && it.length == 1) { // 个位数补齐为两位
                "0$it"
            } else {
                it
            }
        }.distinct().chunked(maxCount)
        // Only the first maxCount numbers are kept. If nothing valid remains, the old selection
        // stays.
        if (list.isNotEmpty()) {
            selectedContentSet.clear()
            selectedContentSet.addAll(list[0])
        }
        return hasInvalid
    }

    /**
     * Without this override, data-class equality would compare only the constructor property.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LiveGamePlayItemData) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        return duplicateCountInCombination == other.duplicateCountInCombination
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31 + duplicateCountInCombination
    }
}
