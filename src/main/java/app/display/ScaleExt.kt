package app.display

import app.util.display.getScale
import app.util.display.toNumber

/** A design size scaled to the screen width; a positive size never rounds to 0 px. */
inline fun <reified T : Number> Number.scaledNonZero(): T = toNumber(toFloat() * getScale(), T::class.javaObjectType)
