/*
 * Converts RechargeConfigOutput.Prize objects to and from JSON with Moshi. fromJson walks the
 * object's keys once and matches each against a fixed name table. It reads each value with one of
 * two shared adapters and keeps it in a local, with a flag showing that the key appeared. Only
 * after the whole object is consumed does it build a fresh Prize and copy in the flagged values,
 * so keys missing from the input keep the values Prize() starts with. toJson writes all fourteen
 * keys back in table order.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput.Prize

/**
 * Resolves its two value adapters once, at construction, and reuses them for every call; all
 * parsing state lives in fromJson locals, so one instance can serve repeated calls.
 */
class RechargeConfigOutput_PrizeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Prize>() {
    /**
     * The index order here is what the when branches in fromJson match on: selectName returns the
     * position of the matched name, so "ranking" is 5. Inserting or moving a name shifts every
     * later index unless the branches are renumbered with it.
     */
    private val options: Options = Options.of("id", "platformId", "activityId", "rewardValueType",
            "numericType", "ranking", "requireAmount", "maxReward", "rewardAmount",
            "minRandomReward", "maxRandomReward", "rewardPercentage", "minRewardPercentage",
            "maxRewardPercentage")

    /**
     * One nullable String adapter serves all eleven string keys; a JSON null comes back as Kotlin
     * null rather than as an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * javaObjectType asks for boxed Double instead of primitive double, so the three percentage
     * keys accept JSON null; a JSON number such as 12 is stored as 12.0.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "rewardPercentage")

    override fun toString(): String = "GeneratedJsonAdapter(" + "RechargeConfigOutput.Prize" + ")"

    /**
     * The reader must be positioned at a JSON object, or beginObject fails. If a key repeats, the
     * later value wins, because each branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): Prize {
        reader.beginObject()
        var id: String? = null
        var platformId: String? = null
        var activityId: String? = null
        var rewardValueType: String? = null
        var numericType: String? = null
        var ranking: String? = null
        var requireAmount: String? = null
        var maxReward: String? = null
        var rewardAmount: String? = null
        var minRandomReward: String? = null
        var maxRandomReward: String? = null
        var rewardPercentage: Double? = null
        var minRewardPercentage: Double? = null
        var maxRewardPercentage: Double? = null
        // The _set flags tell an absent key apart from a key given as null: {"id":null} sets the
        // flag and later writes null into Prize.id, while {} leaves Prize().id as it was.
        var id_set = false
        var platformId_set = false
        var activityId_set = false
        var rewardValueType_set = false
        var numericType_set = false
        var ranking_set = false
        var requireAmount_set = false
        var maxReward_set = false
        var rewardAmount_set = false
        var minRandomReward_set = false
        var maxRandomReward_set = false
        var rewardPercentage_set = false
        var minRewardPercentage_set = false
        var maxRewardPercentage_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both the name and its whole value, including any nested
                    // object or array, must be consumed; otherwise the next hasNext or selectName
                    // would land inside that value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    id_set = true
                }

                1 -> {
                    platformId = nullableStringAdapter.fromJson(reader)
                    platformId_set = true
                }

                2 -> {
                    activityId = nullableStringAdapter.fromJson(reader)
                    activityId_set = true
                }

                3 -> {
                    rewardValueType = nullableStringAdapter.fromJson(reader)
                    rewardValueType_set = true
                }

                4 -> {
                    numericType = nullableStringAdapter.fromJson(reader)
                    numericType_set = true
                }

                5 -> {
                    ranking = nullableStringAdapter.fromJson(reader)
                    ranking_set = true
                }

                6 -> {
                    requireAmount = nullableStringAdapter.fromJson(reader)
                    requireAmount_set = true
                }

                7 -> {
                    maxReward = nullableStringAdapter.fromJson(reader)
                    maxReward_set = true
                }

                8 -> {
                    rewardAmount = nullableStringAdapter.fromJson(reader)
                    rewardAmount_set = true
                }

                9 -> {
                    minRandomReward = nullableStringAdapter.fromJson(reader)
                    minRandomReward_set = true
                }

                10 -> {
                    maxRandomReward = nullableStringAdapter.fromJson(reader)
                    maxRandomReward_set = true
                }

                11 -> {
                    rewardPercentage = nullableDoubleAdapter.fromJson(reader)
                    rewardPercentage_set = true
                }

                12 -> {
                    minRewardPercentage = nullableDoubleAdapter.fromJson(reader)
                    minRewardPercentage_set = true
                }

                13 -> {
                    maxRewardPercentage = nullableDoubleAdapter.fromJson(reader)
                    maxRewardPercentage_set = true
                }
            }
        }
        // Consumes the closing brace, so the caller's reader is left just past this object.
        reader.endObject()
        // Values are assigned through properties after a no-argument construction, so Prize needs
        // a no-argument constructor and settable properties for this to compile.
        return Prize().apply {
            if (id_set) {
                this.id = id
            }
            if (platformId_set) {
                this.platformId = platformId
            }
            if (activityId_set) {
                this.activityId = activityId
            }
            if (rewardValueType_set) {
                this.rewardValueType = rewardValueType
            }
            if (numericType_set) {
                this.numericType = numericType
            }
            if (ranking_set) {
                this.ranking = ranking
            }
            if (requireAmount_set) {
                this.requireAmount = requireAmount
            }
            if (maxReward_set) {
                this.maxReward = maxReward
            }
            if (rewardAmount_set) {
                this.rewardAmount = rewardAmount
            }
            if (minRandomReward_set) {
                this.minRandomReward = minRandomReward
            }
            if (maxRandomReward_set) {
                this.maxRandomReward = maxRandomReward
            }
            if (rewardPercentage_set) {
                this.rewardPercentage = rewardPercentage
            }
            if (minRewardPercentage_set) {
                this.minRewardPercentage = minRewardPercentage
            }
            if (maxRewardPercentage_set) {
                this.maxRewardPercentage = maxRewardPercentage
            }
        }
    }

    /**
     * Every key is written even when its value is null; whether those null entries appear in the
     * output depends on the writer's serializeNulls setting, and Moshi drops them by default.
     */
    override fun toJson(writer: JsonWriter, value_: Prize?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("platformId")
        nullableStringAdapter.toJson(writer, value_.platformId)
        writer.name("activityId")
        nullableStringAdapter.toJson(writer, value_.activityId)
        writer.name("rewardValueType")
        nullableStringAdapter.toJson(writer, value_.rewardValueType)
        writer.name("numericType")
        nullableStringAdapter.toJson(writer, value_.numericType)
        writer.name("ranking")
        nullableStringAdapter.toJson(writer, value_.ranking)
        writer.name("requireAmount")
        nullableStringAdapter.toJson(writer, value_.requireAmount)
        writer.name("maxReward")
        nullableStringAdapter.toJson(writer, value_.maxReward)
        writer.name("rewardAmount")
        nullableStringAdapter.toJson(writer, value_.rewardAmount)
        writer.name("minRandomReward")
        nullableStringAdapter.toJson(writer, value_.minRandomReward)
        writer.name("maxRandomReward")
        nullableStringAdapter.toJson(writer, value_.maxRandomReward)
        writer.name("rewardPercentage")
        nullableDoubleAdapter.toJson(writer, value_.rewardPercentage)
        writer.name("minRewardPercentage")
        nullableDoubleAdapter.toJson(writer, value_.minRewardPercentage)
        writer.name("maxRewardPercentage")
        nullableDoubleAdapter.toJson(writer, value_.maxRewardPercentage)
        writer.endObject()
    }
}
