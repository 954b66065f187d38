package parser

import app.coroutines.JsonUtils
import app.registry.AppClassRegistry
import java.lang.reflect.Type

/** Parses JSON into a generic type (a list of a class ...) with the app's Moshi; null when it does not parse. */
object GenericJsonParser {

    fun <T> parse(json: String?, type: Type): T? = JsonUtils.fromJsonType(json, AppClassRegistry.moshi, type)
}
