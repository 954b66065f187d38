/*
 * Converts RechargeConfigOutput.RechAct objects to and from JSON with Moshi. Each recognized key
 * is read once into a local and flagged, unknown keys are skipped, and a fresh RechAct() then
 * receives only the keys that appeared. Two keys, id and checked, are non-nullable: an explicit
 * JSON null for either throws, while leaving them out keeps RechAct's own values. The nested
 * betMoneySettings and prizeList arrays go to list adapters, which decode each element with
 * whatever adapter this Moshi instance holds for BetMoneySettings or Prize.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput.BetMoneySettings
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput.Prize
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput.RechAct

/**
 * Holds five resolved adapters as immutable fields; all parsing state is local to fromJson, so one
 * instance can be reused across calls.
 */
class RechargeConfigOutput_RechActJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RechAct>() {
    /**
     * selectName returns a key's position in this list, and the when in fromJson matches on that
     * number: "prizeList" is 9 and "checked" is 16. Adding or moving a name means renumbering the
     * branches after it.
     */
    private val options: Options = Options.of("id", "activityName", "validCheckPercentage",
            "feePercentage", "betMoneySettings", "awardPercentage", "maxAward", "h5Image",
            "pcImage", "prizeList", "sort", "cycle", "channels", "minRechMoney", "turnoverType",
            "rechDailyClaimLimit", "checked")

    /**
     * Although the declared type is non-null, the id branch checks the result for null itself
     * instead of relying on this type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Shared by the thirteen nullable string keys; a JSON null is accepted and stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "activityName")

    /**
     * The parameterized MutableList<BetMoneySettings> type makes Moshi build a collection adapter
     * that reads a JSON array element by element. A JSON null gives a null list, and [] gives an
     * empty list.
     */
    private val nullableMutableListOfBetMoneySettingsAdapter:
            JsonAdapter<MutableList<BetMoneySettings>?> = moshi.adapter(Types.newParameterizedType(
            MutableList::class.java, BetMoneySettings::class.java), emptySet(), "betMoneySettings")

    /**
     * Same list handling for prizeList, with each element decoded by the Prize adapter this Moshi
     * instance provides.
     */
    private val nullableMutableListOfPrizeAdapter: JsonAdapter<MutableList<Prize>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, Prize::class.java),
            emptySet(), "prizeList")

    /**
     * In Kotlin, Boolean::class.java is the primitive boolean class, which matches the non-null
     * checked property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "checked")

    override fun toString(): String = "GeneratedJsonAdapter(" + "RechargeConfigOutput.RechAct" +
            ")"

    /**
     * The reader must be at a JSON object. A repeated key overwrites its local, so the last
     * occurrence wins. A null for id or checked fails at once, even if a valid value for the same
     * key came earlier.
     */
    override fun fromJson(reader: JsonReader): RechAct {
        reader.beginObject()
        var id: String? = null
        var activityName: String? = null
        var validCheckPercentage: String? = null
        var feePercentage: String? = null
        var betMoneySettings: MutableList<BetMoneySettings>? = null
        var awardPercentage: String? = null
        var maxAward: String? = null
        var h5Image: String? = null
        var pcImage: String? = null
        var prizeList: MutableList<Prize>? = null
        var sort: String? = null
        var cycle: String? = null
        var channels: String? = null
        var minRechMoney: String? = null
        var turnoverType: String? = null
        var rechDailyClaimLimit: String? = null
        var checked: Boolean? = null
        // The flags record keys that appeared, even with null: {"activityName":null} replaces the
        // starting value with null, while {} keeps it.
        var id_set = false
        var activityName_set = false
        var validCheckPercentage_set = false
        var feePercentage_set = false
        var betMoneySettings_set = false
        var awardPercentage_set = false
        var maxAward_set = false
        var h5Image_set = false
        var pcImage_set = false
        var prizeList_set = false
        var sort_set = false
        var cycle_set = false
        var channels_set = false
        var minRechMoney_set = false
        var turnoverType_set = false
        var rechDailyClaimLimit_set = false
        var checked_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is consumed together with its full value, nested
                    // structures included, so the reader stays lined up on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit "id": null throws a JsonDataException that names the field and
                    // the reader's current path, such as $.id or $[0].id inside an array, instead
                    // of storing null in a non-null property.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    id_set = true
                }

                1 -> {
                    activityName = nullableStringAdapter.fromJson(reader)
                    activityName_set = true
                }

                2 -> {
                    validCheckPercentage = nullableStringAdapter.fromJson(reader)
                    validCheckPercentage_set = true
                }

                3 -> {
                    feePercentage = nullableStringAdapter.fromJson(reader)
                    feePercentage_set = true
                }

                4 -> {
                    betMoneySettings = nullableMutableListOfBetMoneySettingsAdapter.fromJson(reader)
                    betMoneySettings_set = true
                }

                5 -> {
                    awardPercentage = nullableStringAdapter.fromJson(reader)
                    awardPercentage_set = true
                }

                6 -> {
                    maxAward = nullableStringAdapter.fromJson(reader)
                    maxAward_set = true
                }

                7 -> {
                    h5Image = nullableStringAdapter.fromJson(reader)
                    h5Image_set = true
                }

                8 -> {
                    pcImage = nullableStringAdapter.fromJson(reader)
                    pcImage_set = true
                }

                9 -> {
                    prizeList = nullableMutableListOfPrizeAdapter.fromJson(reader)
                    prizeList_set = true
                }

                10 -> {
                    sort = nullableStringAdapter.fromJson(reader)
                    sort_set = true
                }

                11 -> {
                    cycle = nullableStringAdapter.fromJson(reader)
                    cycle_set = true
                }

                12 -> {
                    channels = nullableStringAdapter.fromJson(reader)
                    channels_set = true
                }

                13 -> {
                    minRechMoney = nullableStringAdapter.fromJson(reader)
                    minRechMoney_set = true
                }

                14 -> {
                    turnoverType = nullableStringAdapter.fromJson(reader)
                    turnoverType_set = true
                }

                15 -> {
                    rechDailyClaimLimit = nullableStringAdapter.fromJson(reader)
                    rechDailyClaimLimit_set = true
                }

                16 -> {
                    checked = booleanAdapter.fromJson(reader)
                    // Same guard for checked; a missing key is not an error and leaves the value
                    // RechAct() starts with.
                    if (checked == null) {
                        throw Util.unexpectedNull("checked", "checked", reader)
                    }
                    checked_set = true
                }
            }
        }
        reader.endObject()
        // Builds the result with RechAct's no-argument constructor, then overlays only the keys
        // that were read.
        return RechAct().apply {
            // The !! cannot fail: id_set is set only after the null check above. When the key is
            // absent, the property is reassigned its own current value.
            this.id = if (id_set) id!! else this.id
            if (activityName_set) {
                this.activityName = activityName
            }
            if (validCheckPercentage_set) {
                this.validCheckPercentage = validCheckPercentage
            }
            if (feePercentage_set) {
                this.feePercentage = feePercentage
            }
            if (betMoneySettings_set) {
                this.betMoneySettings = betMoneySettings
            }
            if (awardPercentage_set) {
                this.awardPercentage = awardPercentage
            }
            if (maxAward_set) {
                this.maxAward = maxAward
            }
            if (h5Image_set) {
                this.h5Image = h5Image
            }
            if (pcImage_set) {
                this.pcImage = pcImage
            }
            if (prizeList_set) {
                this.prizeList = prizeList
            }
            if (sort_set) {
                this.sort = sort
            }
            if (cycle_set) {
                this.cycle = cycle
            }
            if (channels_set) {
                this.channels = channels
            }
            if (minRechMoney_set) {
                this.minRechMoney = minRechMoney
            }
            if (turnoverType_set) {
                this.turnoverType = turnoverType
            }
            if (rechDailyClaimLimit_set) {
                this.rechDailyClaimLimit = rechDailyClaimLimit
            }
            // Same pattern as id: an absent checked keeps the constructor's value, and a present
            // one is already known to be non-null.
            this.checked = if (checked_set) checked!! else this.checked
        }
    }

    /**
     * Writes all seventeen keys in table order. Null optional values are kept or dropped according
     * to the writer's serializeNulls setting, which drops them by default.
     */
    override fun toJson(writer: JsonWriter, value_: RechAct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("activityName")
        nullableStringAdapter.toJson(writer, value_.activityName)
        writer.name("validCheckPercentage")
        nullableStringAdapter.toJson(writer, value_.validCheckPercentage)
        writer.name("feePercentage")
        nullableStringAdapter.toJson(writer, value_.feePercentage)
        writer.name("betMoneySettings")
        // toMutableList copies the list before writing, so the adapter serializes a new list
        // rather than the object's own instance; a null list stays null through the safe call.
        nullableMutableListOfBetMoneySettingsAdapter.toJson(writer, value_.betMoneySettings?.toMutableList())
        writer.name("awardPercentage")
        nullableStringAdapter.toJson(writer, value_.awardPercentage)
        writer.name("maxAward")
        nullableStringAdapter.toJson(writer, value_.maxAward)
        writer.name("h5Image")
        nullableStringAdapter.toJson(writer, value_.h5Image)
        writer.name("pcImage")
        nullableStringAdapter.toJson(writer, value_.pcImage)
        writer.name("prizeList")
        // Same copy-then-write handling for prizeList.
        nullableMutableListOfPrizeAdapter.toJson(writer, value_.prizeList?.toMutableList())
        writer.name("sort")
        nullableStringAdapter.toJson(writer, value_.sort)
        writer.name("cycle")
        nullableStringAdapter.toJson(writer, value_.cycle)
        writer.name("channels")
        nullableStringAdapter.toJson(writer, value_.channels)
        writer.name("minRechMoney")
        nullableStringAdapter.toJson(writer, value_.minRechMoney)
        writer.name("turnoverType")
        nullableStringAdapter.toJson(writer, value_.turnoverType)
        writer.name("rechDailyClaimLimit")
        nullableStringAdapter.toJson(writer, value_.rechDailyClaimLimit)
        writer.name("checked")
        booleanAdapter.toJson(writer, value_.checked)
        writer.endObject()
    }
}
