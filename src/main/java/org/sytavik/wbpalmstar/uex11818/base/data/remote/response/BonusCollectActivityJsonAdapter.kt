/*
 * Converts JSON objects to and from BonusCollectActivity using Moshi. Reading matches each key
 * against a fixed name table and decodes its value with one of four adapters shared by type. It
 * also clears one bit in an int mask for each optional property it sees. After the object closes,
 * the mask decides between calling the primary constructor directly and calling Kotlin's synthetic
 * default-argument constructor, which is found by reflection and cached. pageBean is the only
 * property that must be present and non-null; writing emits all twenty-six properties in a fixed
 * order.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BonusCollectActivityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BonusCollectActivity>() {
    @Volatile
    private var constructorRef: Constructor<BonusCollectActivity>? = null

    /**
     * selectName returns a key's position in this list, and fromJson's when branches and mask bits
     * are keyed by that position. Optional index n clears bit 1 shl n; for example, 13
     * (activityName) clears 0x2000. Reordering or inserting names therefore shifts every branch,
     * and keys not listed yield -1.
     */
    private val options: Options =
        Options.of(
            "page",
            "pageSize",
            "id",
            "userId",
            "userName",
            "prizeType",
            "prizeSpec",
            "prizeDesc",
            "createdAt",
            "getedAt",
            "rewardStatus",
            "auditedAt",
            "activityId",
            "activityName",
            "reason",
            "periodId",
            "sourceType",
            "senderId",
            "senderName",
            "nickName",
            "activityType",
            "applyType",
            "rewardExpireDate",
            "pageBean",
            "statDate",
            "thirdDebateReminder",
        )

    /**
     * One adapter serves all eight Int? properties, not only page. The name argument is used only
     * in Moshi's diagnostics.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "page",
        )

    /**
     * Shared by all ten Long? properties, from id through statDate.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "id",
        )

    /**
     * Shared by the seven String? properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "userName",
        )

    /**
     * Declared non-null, yet fromJson still guards its result with ?: throw, so a JSON null for
     * pageBean is rejected rather than stored.
     */
    private val pageBeanAdapter: JsonAdapter<PageBean> =
        moshi.adapter(
            PageBean::class.java,
            emptySet(),
            "pageBean",
        )

    /**
     * The capacity 42 is exact: "GeneratedJsonAdapter(" has 21 characters, "BonusCollectActivity"
     * has 20 and ")" has 1.
     */
    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("BonusCollectActivity").append(')')
        }

    /**
     * Decodes one JSON object. Every property starts as null and counts as unseen until its key is
     * read.
     */
    override fun fromJson(reader: JsonReader): BonusCollectActivity =
        reader.run {
            beginObject()
            var page: Int? = null
            // All 32 bits start set, and a bit still set after the loop marks the optional
            // property at that option index as absent. Only bits 0–25 map to properties, so bits
            // 26–31 are never cleared.
            var mask0 = -1
            var pageSize: Int? = null
            var id: Long? = null
            var userId: Long? = null
            var userName: String? = null
            var prizeType: Int? = null
            var prizeSpec: String? = null
            var prizeDesc: String? = null
            var createdAt: Long? = null
            var getedAt: Long? = null
            var rewardStatus: Int? = null
            var auditedAt: Long? = null
            var activityId: Long? = null
            var activityName: String? = null
            var reason: String? = null
            var periodId: Long? = null
            var sourceType: Int? = null
            var senderId: Long? = null
            var senderName: String? = null
            var nickName: String? = null
            var activityType: Int? = null
            var applyType: Int? = null
            var rewardExpireDate: Long? = null
            var pageBean: PageBean? = null
            var statDate: Long? = null
            var thirdDebateReminder: Int? = null
            // Keys may come in any order. A repeated key overwrites the earlier value, and its bit
            // is already clear.
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // A JSON null still clears the bit, so the property is set to null rather
                        // than to its default. 0x1.inv() is all ones except bit 0, so the and
                        // clears only that bit.
                        page = nullableIntAdapter.fromJson(this)
                        mask0 = mask0 and 0x1.inv()
                    }

                    1 -> {
                        pageSize = nullableIntAdapter.fromJson(this)
                        mask0 = mask0 and 0x2.inv()
                    }

                    2 -> {
                        id = nullableLongAdapter.fromJson(this)
                        mask0 = mask0 and 0x4.inv()
                    }

                    3 -> {
                        userId = nullableLongAdapter.fromJson(this)
                        mask0 = mask0 and 0x8.inv()
                    }

                    4 -> {
                        userName = nullableStringAdapter.fromJson(this)
                        mask0 = mask0 and 0x10.inv()
                    }

                    5 -> {
                        prizeType = nullableIntAdapter.fromJson(this)
                        mask0 = mask0 and 0x20.inv()
                    }

                    6 -> {
                        prizeSpec = nullableStringAdapter.fromJson(this)
                        mask0 = mask0 and 0x40.inv()
                    }

                    7 -> {
                        prizeDesc = nullableStringAdapter.fromJson(this)
                        mask0 = mask0 and 0x80.inv()
                    }

                    8 -> {
                        createdAt = nullableLongAdapter.fromJson(this)
                        mask0 = mask0 and 0x100.inv()
                    }

                    9 -> {
                        getedAt = nullableLongAdapter.fromJson(this)
                        mask0 = mask0 and 0x200.inv()
                    }

                    10 -> {
                        rewardStatus = nullableIntAdapter.fromJson(this)
                        mask0 = mask0 and 0x400.inv()
                    }

                    11 -> {
                        auditedAt = nullableLongAdapter.fromJson(this)
                        mask0 = mask0 and 0x800.inv()
                    }

                    12 -> {
                        activityId = nullableLongAdapter.fromJson(this)
                        mask0 = mask0 and 0x1000.inv()
                    }

                    13 -> {
                        activityName = nullableStringAdapter.fromJson(this)
                        mask0 = mask0 and 0x2000.inv()
                    }

                    14 -> {
                        reason = nullableStringAdapter.fromJson(this)
                        mask0 = mask0 and 0x4000.inv()
                    }

                    15 -> {
                        periodId = nullableLongAdapter.fromJson(this)
                        mask0 = mask0 and 0x8000.inv()
                    }

                    16 -> {
                        sourceType = nullableIntAdapter.fromJson(this)
                        mask0 = mask0 and 0x10000.inv()
                    }

                    17 -> {
                        senderId = nullableLongAdapter.fromJson(this)
                        mask0 = mask0 and 0x20000.inv()
                    }

                    18 -> {
                        senderName = nullableStringAdapter.fromJson(this)
                        mask0 = mask0 and 0x40000.inv()
                    }

                    19 -> {
                        nickName = nullableStringAdapter.fromJson(this)
                        mask0 = mask0 and 0x80000.inv()
                    }

                    20 -> {
                        activityType = nullableIntAdapter.fromJson(this)
                        mask0 = mask0 and 0x100000.inv()
                    }

                    21 -> {
                        applyType = nullableIntAdapter.fromJson(this)
                        mask0 = mask0 and 0x200000.inv()
                    }

                    22 -> {
                        rewardExpireDate = nullableLongAdapter.fromJson(this)
                        mask0 = mask0 and 0x400000.inv()
                    }

                    23 -> {
                        // Unlike every other branch, this one touches no mask bit, so bit 23
                        // (0x800000) stays set whether or not pageBean was read. A JSON null
                        // throws here instead of being stored.
                        pageBean =
                            pageBeanAdapter.fromJson(this)
                                ?: throw Util.unexpectedNull(
                                    "pageBean",
                                    "pageBean",
                                    this,
                                )
                    }

                    24 -> {
                        statDate = nullableLongAdapter.fromJson(this)
                        mask0 = mask0 and 0x1000000.inv()
                    }

                    25 -> {
                        thirdDebateReminder = nullableIntAdapter.fromJson(this)
                        mask0 = mask0 and 0x2000000.inv()
                    }

                    -1 -> {
                        // For an unknown key, skipName and skipValue consume the whole pair,
                        // nested objects or arrays included, so the loop stays aligned on the next
                        // name.
                        skipName()
                        skipValue()
                    }
                }
            }
            // Reached once hasNext is false; endObject consumes the closing brace of the object
            // opened above.
            endObject()
            // Every optional property was read; only the required pageBean bit is still set.
            if (mask0 == 0xfc800000.toInt()) {
                // Worked check: 0xfc800000 sets bits 31–26, which are never touched, and bit 23,
                // which is pageBean. With all 25 optional keys present, every other bit is cleared
                // and the values match exactly. If a single key is missing, for example reason,
                // bit 14 (0x4000) stays set and the else branch runs. On this path pageBean is
                // still checked and throws missingProperty if its key never appeared.
                BonusCollectActivity(
                    page = page,
                    pageSize = pageSize,
                    id = id,
                    userId = userId,
                    userName = userName,
                    prizeType = prizeType,
                    prizeSpec = prizeSpec,
                    prizeDesc = prizeDesc,
                    createdAt = createdAt,
                    getedAt = getedAt,
                    rewardStatus = rewardStatus,
                    auditedAt = auditedAt,
                    activityId = activityId,
                    activityName = activityName,
                    reason = reason,
                    periodId = periodId,
                    sourceType = sourceType,
                    senderId = senderId,
                    senderName = senderName,
                    nickName = nickName,
                    activityType = activityType,
                    applyType = applyType,
                    rewardExpireDate = rewardExpireDate,
                    pageBean =
                        pageBean ?: throw Util.missingProperty(
                            "pageBean",
                            "pageBean",
                            this,
                        ),
                    statDate = statDate,
                    thirdDebateReminder = thirdDebateReminder,
                )
            } else {
                // Absent properties take their default values through the synthetic constructor.
                val localConstructor: Constructor<BonusCollectActivity> =
                    constructorRef ?: BonusCollectActivity::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Long::class.javaObjectType,
                        Long::class.javaObjectType,
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Long::class.javaObjectType,
                        Long::class.javaObjectType,
                        Int::class.javaObjectType,
                        Long::class.javaObjectType,
                        Long::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Long::class.javaObjectType,
                        Int::class.javaObjectType,
                        Long::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Long::class.javaObjectType,
                        PageBean::class.java,
                        Long::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
                // Takes the 26 values, then the mask as a primitive int, then the marker passed as
                // null, matching the parameter types looked up just above. If the class's
                // parameter list changes, getDeclaredConstructor throws. For each parameter whose
                // mask bit is set, Kotlin substitutes the declared default, so absent optional
                // keys get class defaults. Optional keys that were read, including explicit nulls,
                // keep their JSON values.
                localConstructor.newInstance(
                    page,
                    pageSize,
                    id,
                    userId,
                    userName,
                    prizeType,
                    prizeSpec,
                    prizeDesc,
                    createdAt,
                    getedAt,
                    rewardStatus,
                    auditedAt,
                    activityId,
                    activityName,
                    reason,
                    periodId,
                    sourceType,
                    senderId,
                    senderName,
                    nickName,
                    activityType,
                    applyType,
                    rewardExpireDate,
                    pageBean ?: throw Util.missingProperty(
                        "pageBean",
                        "pageBean",
                        this,
                    ),
                    statDate,
                    thirdDebateReminder,
                    mask0,
                    null,
                )
            }
        }

    /**
     * Writes every property under its JSON name, in the same order as options, whether or not its
     * value is null. Whether null values appear in the output is left to the writer's
     * serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: BonusCollectActivity?,
    ) {
        // A null value is refused rather than written as JSON null; callers that want a JSON null
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("page")
            nullableIntAdapter.toJson(
                this,
                value_.page,
            )
            name("pageSize")
            nullableIntAdapter.toJson(
                this,
                value_.pageSize,
            )
            name("id")
            nullableLongAdapter.toJson(
                this,
                value_.id,
            )
            name("userId")
            nullableLongAdapter.toJson(
                this,
                value_.userId,
            )
            name("userName")
            nullableStringAdapter.toJson(
                this,
                value_.userName,
            )
            name("prizeType")
            nullableIntAdapter.toJson(
                this,
                value_.prizeType,
            )
            name("prizeSpec")
            nullableStringAdapter.toJson(
                this,
                value_.prizeSpec,
            )
            name("prizeDesc")
            nullableStringAdapter.toJson(
                this,
                value_.prizeDesc,
            )
            name("createdAt")
            nullableLongAdapter.toJson(
                this,
                value_.createdAt,
            )
            name("getedAt")
            nullableLongAdapter.toJson(
                this,
                value_.getedAt,
            )
            name("rewardStatus")
            nullableIntAdapter.toJson(
                this,
                value_.rewardStatus,
            )
            name("auditedAt")
            nullableLongAdapter.toJson(
                this,
                value_.auditedAt,
            )
            name("activityId")
            nullableLongAdapter.toJson(
                this,
                value_.activityId,
            )
            name("activityName")
            nullableStringAdapter.toJson(
                this,
                value_.activityName,
            )
            name("reason")
            nullableStringAdapter.toJson(
                this,
                value_.reason,
            )
            name("periodId")
            nullableLongAdapter.toJson(
                this,
                value_.periodId,
            )
            name("sourceType")
            nullableIntAdapter.toJson(
                this,
                value_.sourceType,
            )
            name("senderId")
            nullableLongAdapter.toJson(
                this,
                value_.senderId,
            )
            name("senderName")
            nullableStringAdapter.toJson(
                this,
                value_.senderName,
            )
            name("nickName")
            nullableStringAdapter.toJson(
                this,
                value_.nickName,
            )
            name("activityType")
            nullableIntAdapter.toJson(
                this,
                value_.activityType,
            )
            name("applyType")
            nullableIntAdapter.toJson(
                this,
                value_.applyType,
            )
            name("rewardExpireDate")
            nullableLongAdapter.toJson(
                this,
                value_.rewardExpireDate,
            )
            name("pageBean")
            // pageBean goes through its own adapter, while the other 25 properties reuse the three
            // shared nullable adapters.
            pageBeanAdapter.toJson(
                this,
                value_.pageBean,
            )
            name("statDate")
            nullableLongAdapter.toJson(
                this,
                value_.statDate,
            )
            name("thirdDebateReminder")
            nullableIntAdapter.toJson(
                this,
                value_.thirdDebateReminder,
            )
            // Each name() above is followed by exactly one value write, which the writer needs
            // before the next name or this closing call.
            endObject()
        }
    }
}
