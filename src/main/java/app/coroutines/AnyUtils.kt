package app.coroutines

import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/** JSON conversions of any value through the Moshi instance given (app.net's toJson / fromJson). */
object AnyUtils {

    /** [value] as JSON text of [clazz] ("" when it cannot be written). */
    fun deepCopy(value: Any, moshi: Moshi, clazz: Class<*>): String =
        runCatching { moshi.adapter<Any>(clazz as Type).toJson(value) }.getOrNull().orEmpty()

    /** [json] read as [clazz]; null when it does not parse. */
    fun parseJson(json: String, moshi: Moshi, clazz: Class<*>): Any? = parseJsonType(json, moshi, clazz)

    /** [json] read as [type]; null when it does not parse. */
    fun parseJsonType(json: String, moshi: Moshi, type: Type): Any? =
        runCatching { moshi.adapter<Any>(type).fromJson(json) }.getOrNull()
}
