/*
 * Converts ChatPlanPushCnOutput to and from a JSON object holding six string fields and a list of
 * LotteryCnProject. fromJson matches each key against a fixed option table and decodes its value
 * with a shared adapter. It rejects explicit nulls and clears one bit of a mask for each key it
 * sees. Once the object closes, the mask chooses the path: a plain constructor call when every key
 * was seen, otherwise a reflective call that also receives the mask. toJson writes all seven keys
 * back in the same order as the option table.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatPlanPushCnOutputJsonAdapter(moshi: Moshi) : JsonAdapter<ChatPlanPushCnOutput>() {
    /**
     * Key order fixes the index that selectName returns below, and index n pairs with mask bit 1
     * shl n, so reordering this list means changing both the when branches and the bit values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gameId", "gameName",
        "gameCateCode", "turnDate", "turnNum", "betEndTime", "lotteryProjects")

    /**
     * A single String adapter decodes and encodes all six string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "gameId")

    /**
     * Decodes the lotteryProjects array one element at a time, using the adapter that this Moshi
     * instance supplies for LotteryCnProject.
     */
    private val listOfLotteryCnProjectAdapter:
            JsonAdapter<List<LotteryCnProject>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            LotteryCnProject::class.java), emptySet(), "lotteryProjects")

    /**
     * Holds the reflective constructor, looked up on first need; it is volatile so one thread's
     * stored lookup is visible to others, and two racing threads at worst both perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChatPlanPushCnOutput>? = null

    override fun fromJson(reader: JsonReader): ChatPlanPushCnOutput {
        var gameId: String? = null
        var gameName: String? = null
        var gameCateCode: String? = null
        var turnDate: String? = null
        var turnNum: String? = null
        var betEndTime: String? = null
        var lotteryProjects: List<LotteryCnProject>? = null
        // All 32 bits start set and each key read clears its own bit, so any bit still set at the
        // end marks a property absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are discarded, name and value together, so extra fields
                    // never make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    gameId = stringAdapter.fromJson(reader)
                    if (gameId == null) {
                        // A key that is present but holds JSON null throws, whereas a key that is
                        // absent only leaves its mask bit set.
                        throw Util.unexpectedNull("gameId", "gameId", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    gameName = stringAdapter.fromJson(reader)
                    if (gameName == null) {
                        throw Util.unexpectedNull("gameName", "gameName", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    gameCateCode = stringAdapter.fromJson(reader)
                    if (gameCateCode == null) {
                        throw Util.unexpectedNull("gameCateCode", "gameCateCode", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    turnDate = stringAdapter.fromJson(reader)
                    if (turnDate == null) {
                        throw Util.unexpectedNull("turnDate", "turnDate", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    turnNum = stringAdapter.fromJson(reader)
                    if (turnNum == null) {
                        throw Util.unexpectedNull("turnNum", "turnNum", reader)
                    }
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    betEndTime = stringAdapter.fromJson(reader)
                    if (betEndTime == null) {
                        throw Util.unexpectedNull("betEndTime", "betEndTime", reader)
                    }
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    lotteryProjects = listOfLotteryCnProjectAdapter.fromJson(reader)
                    if (lotteryProjects == null) {
                        throw Util.unexpectedNull("lotteryProjects", "lotteryProjects", reader)
                    }
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // -128 is -1 with the low seven bits cleared, meaning all seven keys were seen; if only
        // lotteryProjects is missing, bit 64 stays set, mask0 is -64, and the else branch runs.
        @Suppress("DEPRECATION")
        return if (mask0 == -128) {
            // All properties were present: use the primary constructor directly
            ChatPlanPushCnOutput(
                gameId = gameId as String,
                gameName = gameName as String,
                gameCateCode = gameCateCode as String,
                turnDate = turnDate as String,
                turnNum = turnNum as String,
                betEndTime = betEndTime as String,
                lotteryProjects = lotteryProjects as List<LotteryCnProject>
            )
        } else {
            val localConstructorRef = this.constructorRef
            val constructor: Constructor<ChatPlanPushCnOutput>
            if (localConstructorRef == null) {
                // The parameter list is the seven property types, then the Int mask, then the
                // marker type, and it must match the class exactly or the lookup throws.
                constructor = ChatPlanPushCnOutput::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            } else {
                constructor = localConstructorRef
            }
            // Call with null argument for the last DefaultConstructorMarker
            val result = constructor.newInstance(
                gameId,
                gameName,
                gameCateCode,
                turnDate,
                turnNum,
                betEndTime,
                lotteryProjects,
                mask0,
                null
            )
            result
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChatPlanPushCnOutput?) {
        // Only non-null values can be written here; a null value reaches output only through a
        // nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("gameId")
        stringAdapter.toJson(writer, value_.gameId)
        writer.name("gameName")
        stringAdapter.toJson(writer, value_.gameName)
        writer.name("gameCateCode")
        stringAdapter.toJson(writer, value_.gameCateCode)
        writer.name("turnDate")
        stringAdapter.toJson(writer, value_.turnDate)
        writer.name("turnNum")
        stringAdapter.toJson(writer, value_.turnNum)
        writer.name("betEndTime")
        stringAdapter.toJson(writer, value_.betEndTime)
        writer.name("lotteryProjects")
        listOfLotteryCnProjectAdapter.toJson(writer, value_.lotteryProjects)
        writer.endObject()
    }

    /**
     * Capacity 42 is exactly the length of the resulting text: 21 characters for the prefix, 20
     * for the class name and 1 for the bracket.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ChatPlanPushCnOutput").append(')')
    }
}
