package util

import java.math.BigDecimal
import java.math.RoundingMode

// Odds and amount arithmetic in Double: results are kept free of binary noise
// (0.1 + 0.2 stays 0.3) and odds are rounded half up to two decimals.

/** Rounds half up to two decimals: 1.985 gives 1.99, 0.104 gives 0.1. */
fun Double.roundAmount(): Double =
    BigDecimal(toString()).setScale(2, RoundingMode.HALF_UP).toDouble()

/** Clears the binary noise of a Double sum or product: 0.020000000000000004 gives 0.02. */
fun Double.stripClear(): Double =
    BigDecimal(toString()).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toDouble()
