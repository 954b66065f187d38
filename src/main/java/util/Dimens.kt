/*
 * Converts a dp amount to pixels, returned as the number type the caller names.
 */
package util

import app.util.display.screenDensity
import app.util.display.toNumber

/**
 * Multiplies by screenDensity() as a Float; reified T lets its boxed Java class (java.lang.Integer
 * for Int) go to toNumber.
 */
inline fun <reified T : Number> Number.dpToPx(): T = toNumber(toFloat() * screenDensity(), T::class.javaObjectType)
