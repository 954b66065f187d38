/*
 * Converts BetAddRequest objects to and from JSON objects with eight named fields, handing each
 * field to an adapter obtained from the Moshi instance given to the constructor; the bets list
 * goes through whatever adapter Moshi supplies for a List of Bet. While reading, a bit mask
 * records which of the five defaulted fields (bits 3 to 7) appeared. When all five appeared, the
 * primary constructor is called directly; otherwise a reflected defaults constructor receives the
 * mask, so absent fields take their declared defaults. Writing emits every field in a fixed order.
 */
package org.sytavik.wbpalmstar.uex11818.base.network.request.bet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class BetAddRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BetAddRequest>() {
    /**
     * Each name's index here is the value selectName returns, matching the when branches in
     * fromJson, so reordering names means moving those branches and their mask bits too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gameId", "turnNum", "bets",
            "ignoreOddsChange", "source", "batchNo", "projectId", "streamerId")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "gameId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "turnNum")

    private val nullableListOfBetAdapter: JsonAdapter<List<Bet>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Bet::class.java), emptySet(),
            "bets")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "ignoreOddsChange")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "source")

    /**
     * Looked up lazily on first need; Volatile makes a stored reference visible across threads,
     * and two threads racing here only perform the lookup twice.
     */
    @Volatile
    private var constructorRef: Constructor<BetAddRequest>? = null

    override fun fromJson(reader: JsonReader): BetAddRequest {
        var gameId: Long? = null
        var turnNum: String? = null
        var bets: List<Bet>? = null
        var ignoreOddsChange: Boolean = false
        var source: Int = 0
        var batchNo: String? = null
        var projectId: String? = null
        var streamerId: Long? = null
        // Starts with every bit set, and each defaulted field read clears its own bit, e.g.
        // 0xfffffff7 clears bit 3 (value 8) for ignoreOddsChange and 0xffffff7f clears bit 7
        // (value 128) for streamerId.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra JSON fields
                    // are ignored rather than failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> gameId = nullableLongAdapter.fromJson(reader)
                1 -> turnNum = nullableStringAdapter.fromJson(reader)
                2 -> bets = nullableListOfBetAdapter.fromJson(reader)
                3 -> {
                    // An explicit JSON null is rejected with an exception naming the field,
                    // instead of quietly becoming false.
                    ignoreOddsChange = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("ignoreOddsChange", "ignoreOddsChange", reader)

                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    source = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
                            "source", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    batchNo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    projectId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    streamerId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present: use the primary constructor directly
        return if (mask0 == 0xffffff07.toInt()) {
            BetAddRequest(
                gameId = gameId,
                turnNum = turnNum,
                bets = bets,
                ignoreOddsChange = ignoreOddsChange,
                source = source,
                batchNo = batchNo,
                projectId = projectId,
                streamerId = streamerId
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<BetAddRequest>? = constructorRef
            if (localConstructor == null) {
                // The parameter types are the eight properties in declaration order, then the int
                // mask and the marker type; if they stop matching BetAddRequest, this lookup
                // throws NoSuchMethodException.
                localConstructor = BetAddRequest::class.java.getDeclaredConstructor(
					Long::class.javaObjectType, String::class.java, List::class.java,
					Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
					String::class.java, String::class.java, Long::class.javaObjectType,
					Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Set bits in the mask tell the constructor which parameters to replace with their
            // defaults, so the placeholder values passed for those fields (false, 0 or null) have
            // no effect.
            localConstructor.newInstance(
				gameId,
                turnNum,
                bets,
                ignoreOddsChange,
                source,
                batchNo,
                projectId,
                streamerId,
                mask0,
                /* DefaultConstructorMarker */ null
    		)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BetAddRequest?) {
        // Null requests are refused outright; callers needing null support wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, nullable ones included, under the same names that options
        // reads back, so output can be parsed again by fromJson.
        writer.beginObject()
        writer.name("gameId")
        nullableLongAdapter.toJson(writer, value_.gameId)
        writer.name("turnNum")
        nullableStringAdapter.toJson(writer, value_.turnNum)
        writer.name("bets")
        nullableListOfBetAdapter.toJson(writer, value_.bets)
        writer.name("ignoreOddsChange")
        booleanAdapter.toJson(writer, value_.ignoreOddsChange)
        writer.name("source")
        intAdapter.toJson(writer, value_.source)
        writer.name("batchNo")
        nullableStringAdapter.toJson(writer, value_.batchNo)
        writer.name("projectId")
        nullableStringAdapter.toJson(writer, value_.projectId)
        writer.name("streamerId")
        nullableLongAdapter.toJson(writer, value_.streamerId)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("BetAddRequest").append(')')
    }
}
