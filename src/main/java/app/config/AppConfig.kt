package app.config

import app.registry.AppClassRegistry
import com.squareup.moshi.Moshi

/** App-wide settings; the JSON parser is the registry's one Moshi instance. */
object AppConfig {
    fun getGson(): Moshi = AppClassRegistry.moshi
}
