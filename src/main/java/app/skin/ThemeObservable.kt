package app.skin

import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the [ThemeObserver]s (each once) and tells them all of a theme change. */
open class ThemeObservable {
    private val observers = CopyOnWriteArrayList<ThemeObserver>()

    fun addObserver(observer: ThemeObserver) {
        observers.addIfAbsent(observer)
    }

    fun removeObserver(observer: ThemeObserver) {
        observers.remove(observer)
    }

    /** Calls every observer's onThemeChanged with this source and [data]. */
    fun notifyThemeChanged(data: Any? = null) {
        observers.forEach { it.onThemeChanged(this, data) }
    }
}
