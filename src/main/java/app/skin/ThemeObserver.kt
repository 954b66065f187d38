package app.skin

/** Told when the theme (skin or day/night appearance) of the app changes; [data] names the change. */
interface ThemeObserver {
    fun onThemeChanged(source: ThemeObservable?, data: Any?)
}
