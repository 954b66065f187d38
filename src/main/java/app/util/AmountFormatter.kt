package app.util

import util.roundAmount
import util.stripClear

/** The amount arithmetic of util.AmountMath for callers that name it through an object. */
object AmountFormatter {
    fun roundAmount(value: Double): Double = value.roundAmount()

    fun normalizeAmount(value: Double): Double = value.stripClear()
}
