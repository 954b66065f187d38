package display

import app.util.display.getScale
import app.util.display.toNumber

/** A design size in dp scaled to the screen width, in px (as [hdp]). */
inline fun <reified T : Number> Number.scaleDp(): T = toNumber(toFloat() * getScale(), T::class.javaObjectType)
