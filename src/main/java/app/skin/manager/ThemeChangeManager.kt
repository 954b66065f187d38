package app.skin.manager

import app.skin.ThemeObservable

/** The app-wide source of theme changes the views that follow the skin register with. */
class ThemeChangeManager private constructor() : ThemeObservable() {
    companion object {
        private val shared by lazy { ThemeChangeManager() }

        @JvmStatic
        fun getInstance(): ThemeChangeManager = shared
    }
}
