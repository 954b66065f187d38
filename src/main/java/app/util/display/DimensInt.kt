package app.util.display

/** A dp value in whole pixels (a positive value never rounds below one pixel). */
val Number.dpI: Int get() = roundPx(toFloat() * screenDensity())
