/*
 * Reads and writes a RechBank JSON object through Moshi. fromJson starts from a fresh RechBank and
 * overwrites only the fields whose keys it meets, while toJson always writes all four keys in a
 * fixed order. The two delegate adapters are built once from the Moshi passed in and do the
 * per-value work; the Options table maps each known key to its index.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput.RechBank

/**
 * Moshi adapter for RechBank, as for Prize: a key missing from the JSON keeps the value RechBank()
 * starts with. amount is read as a list of strings and kept as the ArrayList the class declares.
 */
class RechargeConfigOutput_RechBankJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RechBank>() {
    /**
     * The position of each name here is the number selectName returns in fromJson, so reordering
     * this list means renumbering the when branches to match.
     */
    private val options: Options = Options.of("value", "bankName", "ico", "amount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "value")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "amount")

    override fun toString(): String = "GeneratedJsonAdapter(" + "RechargeConfigOutput.RechBank" + ")"

    override fun fromJson(reader: JsonReader): RechBank {
        val result = RechBank()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for a key not in options, and the name and its whole value are
            // then skipped so that extra keys don't break the read; when a key repeats, the later
            // value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> result.value = nullableStringAdapter.fromJson(reader)
                1 -> result.bankName = nullableStringAdapter.fromJson(reader)
                2 -> result.ico = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null sets amount to null, which differs from an absent key.
                3 -> result.amount = nullableListOfStringAdapter.fromJson(reader)?.let { ArrayList(it) }
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value_: RechBank?) {
        // Only the object itself must be non-null; its fields may be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its field is null, so a round trip keeps all four names.
        writer.beginObject()
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("bankName")
        nullableStringAdapter.toJson(writer, value_.bankName)
        writer.name("ico")
        nullableStringAdapter.toJson(writer, value_.ico)
        writer.name("amount")
        nullableListOfStringAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}
