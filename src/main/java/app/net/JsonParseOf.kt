package app.net

import app.coroutines.JsonUtils
import com.squareup.moshi.Moshi

/** [json] parsed as [clazz] with [moshi], for the callers that pass the text first; null when it does not parse. */
fun <T> fromJson(json: String, moshi: Moshi, clazz: Class<T>): T? = JsonUtils.fromJson(json, moshi, clazz)
