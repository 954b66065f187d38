package json

import app.registry.AppClassRegistry
import com.squareup.moshi.Moshi

/** The app's one Moshi instance (AppClassRegistry's), for parsing error bodies. */
object JsonProvider {
    fun instance(): Moshi = AppClassRegistry.moshi
}
