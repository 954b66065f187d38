/*
 * Converts JSON objects to TaldaTorCardData and back. fromJson reads keys in any order and matches
 * each against the options list. It stores each value in a local and clears one bit of a mask for
 * each matched key. It then calls the plain constructor when all eighteen keys were seen;
 * otherwise it passes the mask to Kotlin's default-argument constructor, found by reflection and
 * cached. toJson writes the eighteen fields back under the same names in declaration order.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * One instance may serve many reads and writes; the only mutable state is the cached constructor.
 */
class TaldaTorCardDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TaldaTorCardData>() {
  /**
   * selectName returns a key's position in this list, so each position must match the
   * same-numbered branch in fromJson and the same-numbered bit of the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firmName", "firmType", "orderNo",
      "betAmount", "netAmount", "winnable", "gameId", "gameName", "gameCode", "gameCateCode",
      "turnNum", "play", "playName", "playCate", "playCateName", "validBetAmount", "betInfoCode",
      "itemType")

  /**
   * One adapter serves every String field; the name passed here only labels the lookup.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "firmName")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "betAmount")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "gameId")

  /**
   * Filled on the first read that lacks a key. If two threads race, each finds the same
   * constructor, so either write is fine.
   */
  @Volatile
  private var constructorRef: Constructor<TaldaTorCardData>? = null

  /**
   * Keys may come in any order. A duplicate key overwrites the earlier value, and its bit is
   * already clear.
   */
  override fun fromJson(reader: JsonReader): TaldaTorCardData {
    reader.beginObject()
    // Starts with all 32 bits set. Bit i is cleared when option i is read, even if its JSON value
    // is null.
    var mask_0 = -1
    var firmName: String? = null
    var firmType: String? = null
    var orderNo: String? = null
    var betAmount: Double? = null
    var netAmount: Double? = null
    var winnable: Double? = null
    var gameId: Int? = null
    var gameName: String? = null
    var gameCode: String? = null
    var gameCateCode: String? = null
    var turnNum: String? = null
    var play: String? = null
    var playName: String? = null
    var playCate: String? = null
    var playCateName: String? = null
    var validBetAmount: Double? = null
    var betInfoCode: String? = null
    var itemType: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped, name and value, so extra server fields do not fail the read.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          firmName = stringAdapter.fromJson(reader)
          // Clears bit 0. Each branch below clears the bit matching its index, e.g. index 6
          // (gameId) clears 0x40.
          mask_0 = mask_0 and 0xfffffffe.toInt()
        }
        1 -> {
          firmType = stringAdapter.fromJson(reader)
          mask_0 = mask_0 and 0xfffffffd.toInt()
        }
        2 -> {
          orderNo = stringAdapter.fromJson(reader)
          mask_0 = mask_0 and 0xfffffffb.toInt()
        }
        3 -> {
          betAmount = doubleAdapter.fromJson(reader)
          mask_0 = mask_0 and 0xfffffff7.toInt()
        }
        4 -> {
          netAmount = doubleAdapter.fromJson(reader)
          mask_0 = mask_0 and 0xffffffef.toInt()
        }
        5 -> {
          winnable = doubleAdapter.fromJson(reader)
          mask_0 = mask_0 and 0xffffffdf.toInt()
        }
        6 -> {
          gameId = intAdapter.fromJson(reader)
          mask_0 = mask_0 and 0xffffffbf.toInt()
        }
        7 -> {
          gameName = stringAdapter.fromJson(reader)
          mask_0 = mask_0 and 0xffffff7f.toInt()
        }
        8 -> {
          gameCode = stringAdapter.fromJson(reader)
          mask_0 = mask_0 and 0xfffffeff.toInt()
        }
        9 -> {
          gameCateCode = stringAdapter.fromJson(reader)
          mask_0 = mask_0 and 0xfffffdff.toInt()
        }
        10 -> {
          turnNum = stringAdapter.fromJson(reader)
          mask_0 = mask_0 and 0xfffffbff.toInt()
        }
        11 -> {
          play = stringAdapter.fromJson(reader)
          mask_0 = mask_0 and 0xfffff7ff.toInt()
        }
        12 -> {
          playName = stringAdapter.fromJson(reader)
          mask_0 = mask_0 and 0xffffefff.toInt()
        }
        13 -> {
          playCate = stringAdapter.fromJson(reader)
          mask_0 = mask_0 and 0xffffdfff.toInt()
        }
        14 -> {
          playCateName = stringAdapter.fromJson(reader)
          mask_0 = mask_0 and 0xffffbfff.toInt()
        }
        15 -> {
          validBetAmount = doubleAdapter.fromJson(reader)
          mask_0 = mask_0 and 0xffff7fff.toInt()
        }
        16 -> {
          betInfoCode = stringAdapter.fromJson(reader)
          mask_0 = mask_0 and 0xfffeffff.toInt()
        }
        17 -> {
          itemType = intAdapter.fromJson(reader)
          mask_0 = mask_0 and 0xfffdffff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffc0000 has its low 18 bits clear, which means every key was present. For example, JSON
    // holding only firmName and gameId leaves the mask at 0xffffffbe, so the reflective branch
    // runs.
    return when (mask_0 == 0xfffc0000.toInt()) {
      true -> TaldaTorCardData(
          firmName = firmName,
          firmType = firmType,
          orderNo = orderNo,
          betAmount = betAmount,
          netAmount = netAmount,
          winnable = winnable,
          gameId = gameId,
          gameName = gameName,
          gameCode = gameCode,
          gameCateCode = gameCateCode,
          turnNum = turnNum,
          play = play,
          playName = playName,
          playCate = playCate,
          playCateName = playCateName,
          validBetAmount = validBetAmount,
          betInfoCode = betInfoCode,
          itemType = itemType
      )
      else -> {
        // The lookup signature is the 18 property types, then an Int mask and the
        // default-constructor marker. It must follow the data class parameters exactly, or
        // getDeclaredConstructor throws.
        val localConstructor: Constructor<TaldaTorCardData> =
        this.constructorRef ?: TaldaTorCardData::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, Double::class.javaObjectType,
            Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaObjectType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Double::class.javaObjectType, String::class.java, Int::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Caches the found constructor so later partial reads skip the reflective lookup.
                this.constructorRef = it }
        // In the mask, set bits tell the constructor to use the property's default for that
        // position. The trailing null fills the marker parameter.
        localConstructor.newInstance(
            firmName,
            firmType,
            orderNo,
            betAmount,
            netAmount,
            winnable,
            gameId,
            gameName,
            gameCode,
            gameCateCode,
            turnNum,
            play,
            playName,
            playCate,
            playCateName,
            validBetAmount,
            betInfoCode,
            itemType,
            mask_0,
            null
        )
      }
    }
  }

  /**
   * A null value is rejected here rather than written as JSON null; callers that need nullable
   * output must wrap the adapter.
   */
  override fun toJson(writer: JsonWriter, value_: TaldaTorCardData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eighteen names are written on every call. Whether null fields show up in the output is
    // decided by the writer's own null setting.
    writer.beginObject()
    writer.name("firmName")
    stringAdapter.toJson(writer, value_.firmName)
    writer.name("firmType")
    stringAdapter.toJson(writer, value_.firmType)
    writer.name("orderNo")
    stringAdapter.toJson(writer, value_.orderNo)
    writer.name("betAmount")
    doubleAdapter.toJson(writer, value_.betAmount)
    writer.name("netAmount")
    doubleAdapter.toJson(writer, value_.netAmount)
    writer.name("winnable")
    doubleAdapter.toJson(writer, value_.winnable)
    writer.name("gameId")
    intAdapter.toJson(writer, value_.gameId)
    writer.name("gameName")
    stringAdapter.toJson(writer, value_.gameName)
    writer.name("gameCode")
    stringAdapter.toJson(writer, value_.gameCode)
    writer.name("gameCateCode")
    stringAdapter.toJson(writer, value_.gameCateCode)
    writer.name("turnNum")
    stringAdapter.toJson(writer, value_.turnNum)
    writer.name("play")
    stringAdapter.toJson(writer, value_.play)
    writer.name("playName")
    stringAdapter.toJson(writer, value_.playName)
    writer.name("playCate")
    stringAdapter.toJson(writer, value_.playCate)
    writer.name("playCateName")
    stringAdapter.toJson(writer, value_.playCateName)
    writer.name("validBetAmount")
    doubleAdapter.toJson(writer, value_.validBetAmount)
    writer.name("betInfoCode")
    stringAdapter.toJson(writer, value_.betInfoCode)
    writer.name("itemType")
    intAdapter.toJson(writer, value_.itemType)
    writer.endObject()
  }

  /**
   * The result is 38 characters long, so a capacity of 39 avoids any regrowth of the builder.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(")
    append("TaldaTorCardData")
    append(')')
  }
}
