package display

import app.util.display.scaled

/** The value scaled by the screen's scale (TypefaceUtils.scale), as [T]. */
inline fun <reified T : Number> Number.scaledByScale(): T = scaled<T>()
