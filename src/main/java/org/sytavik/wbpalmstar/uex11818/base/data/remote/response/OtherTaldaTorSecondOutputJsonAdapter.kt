/*
 * Converts JSON objects to and from OtherTaldaTorSecondOutput with Moshi. Reading builds the
 * object with its no-argument constructor, then assigns through property setters only the fields
 * whose keys appeared. Presence is tracked by one boolean per field, so absent keys keep whatever
 * the class initializes them to. All five properties are nullable and none is required, and
 * writing emits all five in a fixed order.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OtherTaldaTorSecondOutputJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OtherTaldaTorSecondOutput>() {
    /**
     * selectName maps a key to its index in this list, and fromJson's branches 0–4 depend on this
     * exact order. Keys that are not listed yield -1.
     */
    private val options: Options =
        Options.of(
            "orderList",
            "totalBet",
            "totalWin",
            "totalCount",
            "totalBetAmount",
        )

    private val nullableOrderListAdapter: JsonAdapter<OtherTaldaTorSecondOutput.OrderList?> =
        moshi.adapter(
            OtherTaldaTorSecondOutput.OrderList::class.java,
            emptySet(),
            "orderList",
        )

    /**
     * One adapter handles totalBet, totalWin and totalBetAmount; the name argument feeds only
     * Moshi's diagnostics.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "totalBet",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "totalCount",
        )

    /**
     * Capacity 48 covers the 47 characters of "GeneratedJsonAdapter(OtherTaldaTorSecondOutput)".
     */
    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("OtherTaldaTorSecondOutput").append(')')
        }

    override fun fromJson(reader: JsonReader): OtherTaldaTorSecondOutput =
        reader.run {
            beginObject()
            var orderList: OtherTaldaTorSecondOutput.OrderList? = null
            var totalBet: Double? = null
            var totalWin: Double? = null
            var totalCount: Int? = null
            var totalBetAmount: Double? = null
            // These flags separate a missing key from a key present with JSON null. Both leave the
            // local at null, but only the second assigns null over the class's own initial value.
            var orderList_set = false
            var totalBet_set = false
            var totalWin_set = false
            var totalCount_set = false
            var totalBetAmount_set = false
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        orderList = nullableOrderListAdapter.fromJson(this)
                        orderList_set = true
                    }

                    1 -> {
                        totalBet = nullableDoubleAdapter.fromJson(this)
                        totalBet_set = true
                    }

                    2 -> {
                        totalWin = nullableDoubleAdapter.fromJson(this)
                        totalWin_set = true
                    }

                    3 -> {
                        totalCount = nullableIntAdapter.fromJson(this)
                        totalCount_set = true
                    }

                    4 -> {
                        totalBetAmount = nullableDoubleAdapter.fromJson(this)
                        totalBetAmount_set = true
                    }

                    -1 -> {
                        // Unlisted keys are skipped whole, nested values included.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // Example: the input {"totalBet": 5.0, "totalCount": null} assigns totalBet = 5.0 and
            // totalCount = null. orderList, totalWin and totalBetAmount stay as the constructor
            // set them.
            val result: OtherTaldaTorSecondOutput = OtherTaldaTorSecondOutput()
            if (orderList_set) {
                result.orderList = orderList
            }
            if (totalBet_set) {
                result.totalBet = totalBet
            }
            if (totalWin_set) {
                result.totalWin = totalWin
            }
            if (totalCount_set) {
                result.totalCount = totalCount
            }
            if (totalBetAmount_set) {
                result.totalBetAmount = totalBetAmount
            }
            result
        }

    override fun toJson(
        writer: JsonWriter,
        value_: OtherTaldaTorSecondOutput?,
    ) {
        // Null is refused here; wrap the adapter with nullSafe() to write a JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("orderList")
            nullableOrderListAdapter.toJson(
                this,
                value_.orderList,
            )
            name("totalBet")
            nullableDoubleAdapter.toJson(
                this,
                value_.totalBet,
            )
            name("totalWin")
            nullableDoubleAdapter.toJson(
                this,
                value_.totalWin,
            )
            name("totalCount")
            nullableIntAdapter.toJson(
                this,
                value_.totalCount,
            )
            name("totalBetAmount")
            nullableDoubleAdapter.toJson(
                this,
                value_.totalBetAmount,
            )
            // Closes the object. Whether the null-valued fields above appear in the output depends
            // on the writer's serializeNulls setting.
            endObject()
        }
    }
}
