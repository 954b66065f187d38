package app.util.display

/** A dp value converted with the display density, as Int (rounded, at least 1 px when positive) or Float. */
inline fun <reified T : Number> Number.dpfToPx(): T = toNumber(toFloat() * screenDensity(), T::class.javaObjectType)

/** The same conversion under the deposit pages' name. */
inline fun <reified T : Number> Number.dpPx(): T = dpfToPx<T>()
