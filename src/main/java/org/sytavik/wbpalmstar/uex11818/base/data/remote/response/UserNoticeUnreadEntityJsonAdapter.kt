/*
 * Converts UserNoticeUnreadEntity to and from JSON with Moshi. fromJson matches keys against the
 * options table, reads values through shared Int? or List<Int>? adapters, and clears one bit of
 * mask0 per field seen. If every field was seen it calls the plain constructor; otherwise it
 * reflectively calls the defaults-aware constructor, cached in constructorRef, passing the mask.
 * toJson writes the same six names in the same order.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserNoticeUnreadEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserNoticeUnreadEntity>() {
    /**
     * Key order fixes the indices that selectName returns, from 0 for noticeReminder to 5 for
     * thirdDebateReminder, and these match the when branches and mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("noticeReminder",
        "rewardReminder", "vipRewardReminder", "hasPoints", "activityTypeList",
        "thirdDebateReminder")

    /**
     * A single adapter instance serves all five Int? fields, for reading and for writing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "noticeReminder")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "activityTypeList")

    /**
     * Filled lazily by fromJson; concurrent first calls may each look up the constructor and store
     * an equal result.
     */
    @Volatile
    private var constructorRef: Constructor<UserNoticeUnreadEntity>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("UserNoticeUnreadEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): UserNoticeUnreadEntity {
        var noticeReminder: Int? = null
        var rewardReminder: Int? = null
        var vipRewardReminder: Int? = null
        var hasPoints: Int? = null
        var activityTypeList: List<Int>? = null
        var thirdDebateReminder: Int? = null
        // All bits start set, and each field read clears its own bit (bit 0 for noticeReminder up
        // to bit 5 for thirdDebateReminder), so a set low bit marks a field absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so the loop can reach
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    noticeReminder = nullableIntAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so the field ends up null because it was
                    // read, not because it defaulted.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    rewardReminder = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    vipRewardReminder = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    hasPoints = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    activityTypeList = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    thirdDebateReminder = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Equality holds only when all six low bits are clear. Example: if only noticeReminder and
        // hasPoints appear, bits 0 and 3 clear, mask0 becomes 0xfffffff6, and the reflective
        // branch runs.
        if (mask0 == 0xffffffc0.toInt()) {
            return UserNoticeUnreadEntity(
                noticeReminder = noticeReminder,
                rewardReminder = rewardReminder,
                vipRewardReminder = vipRewardReminder,
                hasPoints = hasPoints,
                activityTypeList = activityTypeList,
                thirdDebateReminder = thirdDebateReminder
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            // The signature must list the six parameter types, then the int mask and the marker,
            // in declaration order, or getDeclaredConstructor throws NoSuchMethodException.
            if (localConstructor == null) {
                localConstructor = UserNoticeUnreadEntity::class.java.getDeclaredConstructor(
                    Integer::class.java,
                    Integer::class.java,
                    Integer::class.java,
                    Integer::class.java,
                    List::class.java,
                    Integer::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // Set bits in mask0 tell the constructor which parameters take their declared
            // defaults; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                noticeReminder,
                rewardReminder,
                vipRewardReminder,
                hasPoints,
                activityTypeList,
                thirdDebateReminder,
                mask0,
                null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserNoticeUnreadEntity?) {
        if (value_ == null) {
            // A null value is rejected, so callers that need null output must wrap the adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("noticeReminder")
        nullableIntAdapter.toJson(writer, value_.noticeReminder)
        writer.name("rewardReminder")
        nullableIntAdapter.toJson(writer, value_.rewardReminder)
        writer.name("vipRewardReminder")
        nullableIntAdapter.toJson(writer, value_.vipRewardReminder)
        writer.name("hasPoints")
        nullableIntAdapter.toJson(writer, value_.hasPoints)
        writer.name("activityTypeList")
        nullableListOfIntAdapter.toJson(writer, value_.activityTypeList)
        writer.name("thirdDebateReminder")
        nullableIntAdapter.toJson(writer, value_.thirdDebateReminder)
        writer.endObject()
    }
}
