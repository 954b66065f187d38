package app.util

import java.math.RoundingMode

/** A numeric text (an odd ...) with at most [decimals] decimals, rounded with [roundingMode]. */
fun String.formatDecimal(decimals: Int, zeroPad: Boolean, roundingMode: RoundingMode): String =
    parseAndFormat(this, decimals, zeroPad, roundingMode)
