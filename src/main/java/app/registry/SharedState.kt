package app.registry

/** State shared between screens that the app may register at start (AppClassRegistry.sharedState). */
open class SharedState
