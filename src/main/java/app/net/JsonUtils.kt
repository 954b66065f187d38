@file:JvmName("JsonUtils")

package app.net

import app.coroutines.AnyUtils
import app.registry.AppClassRegistry
import java.lang.reflect.Type

// to json
fun Any?.toJson(clazz: Class<*>): String =
    this?.let { AnyUtils.deepCopy(it, AppClassRegistry.getMoshi(), clazz) } ?: ""

// from json
fun String.fromJson(clazz: Class<*>): Any? =
    if (this.isBlank()) null else AnyUtils.parseJson(this, AppClassRegistry.getMoshi(), clazz)

// from json
fun String.fromJsonType(type: Type): Any? =
    if (this.isBlank()) null else AnyUtils.parseJsonType(this, AppClassRegistry.getMoshi(), type)
