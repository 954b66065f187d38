package app.net

import app.coroutines.JsonUtils
import com.squareup.moshi.Moshi

/** Parses this text as [clazz] with [moshi]; a blank text or one that does not parse gives null. */
fun <T> String.fromJson(moshi: Moshi, clazz: Class<T>): T? = JsonUtils.fromJson(this, moshi, clazz)
