package screen

/**
 * A size in px computed from scaled units, as a whole number of pixels: the fraction is dropped
 * and a negative result is held at 0 (a size never goes below zero).
 */
fun Number.toIntSizeWithLimit(): Int = toFloat().toInt().coerceAtLeast(0)
