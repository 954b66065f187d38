package config

import app.registry.AppClassRegistry
import com.squareup.moshi.Moshi

/** The app's JSON parser (the registry's one Moshi instance) under the name the theme screens use. */
val appGson: Moshi get() = AppClassRegistry.getMoshi()
