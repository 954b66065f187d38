/*
 * Converts LotteryCnProject to and from a JSON object with four string keys and one integer key.
 * fromJson reads keys in any order, skips unknown ones, throws on explicit nulls and clears a mask
 * bit for each key found. A mask with all five bits cleared leads to a direct constructor call.
 * Any other mask leads to a cached reflective constructor that receives the mask. toJson always
 * writes all five keys.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LotteryCnProjectJsonAdapter(moshi: Moshi) : JsonAdapter<LotteryCnProject>() {
    /**
     * selectName returns an index in this order, and index n maps to mask bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("planNumberType",
        "playCateCode", "planNumber", "minMoney", "maxNum")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "planNumberType")

    /**
     * Decodes maxNum through Moshi's Int adapter, so a non-integer JSON value fails there rather
     * than in this class.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "maxNum")

    /**
     * Caches the reflective constructor after its first lookup; being volatile, it lets other
     * threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<LotteryCnProject>? = null

    override fun fromJson(reader: JsonReader): LotteryCnProject {
        var planNumberType: String? = null
        var playCateCode: String? = null
        var planNumber: String? = null
        var minMoney: String? = null
        // Starts at 0 rather than null so that, when the key is absent, the primitive int slot of
        // the reflective call still gets a value, with mask bit 16 left set beside it.
        var maxNum: Int? = 0
        // Begins with every bit set; each recognised key clears its own bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unmatched names are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    planNumberType = stringAdapter.fromJson(reader)
                    if (planNumberType == null) {
                        throw Util.unexpectedNull("planNumberType", "planNumberType", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    playCateCode = stringAdapter.fromJson(reader)
                    if (playCateCode == null) {
                        throw Util.unexpectedNull("playCateCode", "playCateCode", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    planNumber = stringAdapter.fromJson(reader)
                    if (planNumber == null) {
                        throw Util.unexpectedNull("planNumber", "planNumber", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    minMoney = stringAdapter.fromJson(reader)
                    if (minMoney == null) {
                        throw Util.unexpectedNull("minMoney", "minMoney", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    maxNum = intAdapter.fromJson(reader)
                    if (maxNum == null) {
                        // Explicit null for maxNum is rejected just like the string fields.
                        throw Util.unexpectedNull("maxNum", "maxNum", reader)
                    }
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning every key was seen. If minMoney alone
        // is missing, bit 8 stays set and mask0 is -24, taking the reflective branch.
        @Suppress("DEPRECATION")
        return if (mask0 == -32) {
            // All properties were present: use the primary constructor directly
            LotteryCnProject(
                planNumberType = planNumberType as String,
                playCateCode = playCateCode as String,
                planNumber = planNumber as String,
                minMoney = minMoney as String,
                maxNum = maxNum!!
            )
        } else {
            val localConstructorRef = this.constructorRef
            val constructor: Constructor<LotteryCnProject>
            if (localConstructorRef == null) {
                // The parameter list is four Strings, the primitive Int for maxNum, the primitive
                // Int mask and the marker type; it must stay in step with the class's properties.
                constructor = LotteryCnProject::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            } else {
                constructor = localConstructorRef
            }
            // Call with null argument for the last DefaultConstructorMarker
            val result = constructor.newInstance(
                planNumberType,
                playCateCode,
                planNumber,
                minMoney,
                maxNum,
                mask0,
                null
            )
            result
        }
    }

    override fun toJson(writer: JsonWriter, value_: LotteryCnProject?) {
        // Writing null directly throws; nullable output needs this adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("planNumberType")
        stringAdapter.toJson(writer, value_.planNumberType)
        writer.name("playCateCode")
        stringAdapter.toJson(writer, value_.playCateCode)
        writer.name("planNumber")
        stringAdapter.toJson(writer, value_.planNumber)
        writer.name("minMoney")
        stringAdapter.toJson(writer, value_.minMoney)
        writer.name("maxNum")
        intAdapter.toJson(writer, value_.maxNum)
        writer.endObject()
    }

    /**
     * Capacity 38 equals the output length: 21 characters for the prefix, 16 for the class name
     * and 1 for the bracket.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("LotteryCnProject").append(')')
    }
}
