package app.util.display

/**
 * This length of the 390-wide design in screen pixels (scaled by [getScale]); a positive length
 * never rounds to 0.
 */
fun Int.pixel(): Int = roundPx(this * getScale())
