package app.coroutines

import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * JSON through the Moshi instance the caller passes (AppClassRegistry's). A text that does not
 * parse gives null rather than an exception, like a blank one.
 */
object JsonUtils {

    fun <T> fromJson(jsonString: String?, moshi: Moshi, clazz: Class<T>): T? =
        fromJsonType(jsonString, moshi, clazz)

    fun <T> fromJsonType(json: String?, moshi: Moshi, type: Type): T? {
        if (json.isNullOrBlank()) return null
        return runCatching { moshi.adapter<T>(type).fromJson(json) }.getOrNull()
    }

    /** [fromJsonType] through the app's Moshi instance (AppClassRegistry.moshi). */
    fun <T> fromJsonType(json: String?, type: Type): T? =
        fromJsonType(json, app.registry.AppClassRegistry.moshi, type)

    fun <T> toJson(value: T?, moshi: Moshi, clazz: Class<T>): String? =
        runCatching { moshi.adapter(clazz).toJson(value) }.getOrNull()

    /** [fromJson] through the app's Moshi instance, for a class known at run time only. */
    fun fromJson(jsonString: String?, clazz: Class<*>): Any? =
        fromJsonType<Any>(jsonString, app.registry.AppClassRegistry.moshi, clazz)

    /** [value] as JSON of [clazz] through the app's Moshi instance; null when it cannot be written. */
    fun toJson(value: Any?, clazz: Class<*>): String? =
        runCatching { app.registry.AppClassRegistry.moshi.adapter<Any>(clazz as Type).toJson(value) }.getOrNull()

    fun <T> serializeToJson(value: T?, moshi: Moshi, clazz: Class<T>): String? = toJson(value, moshi, clazz)
}
