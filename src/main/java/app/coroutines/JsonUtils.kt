package app.coroutines

import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/** JSON text to and from objects with a given Moshi. */
object JsonUtils {

    /** Parses [json] as [clazz]; null when it is blank or does not parse. */
    @JvmStatic
    fun <T> fromJson(json: String?, moshi: Moshi, clazz: Class<T>): T? {
        if (json.isNullOrBlank()) return null
        return try {
            moshi.adapter(clazz).fromJson(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** Writes [value] as JSON of type [clazz]. */
    @JvmStatic
    fun <T> toJson(value: T?, moshi: Moshi, clazz: Class<T>): String =
        moshi.adapter(clazz).toJson(value)

    /** Parses [json] as the (generic) [type]; null when it is blank or does not parse. */
    @JvmStatic
    fun <T> fromJsonType(json: String?, moshi: Moshi, type: Type): T? {
        if (json.isNullOrBlank()) return null
        return try {
            moshi.adapter<T>(type).fromJson(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** The same as [toJson], for the callers that name it so. */
    @JvmStatic
    fun <T> serializeToJson(value: T?, moshi: Moshi, clazz: Class<T>): String = toJson(value, moshi, clazz)
}
