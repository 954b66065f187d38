package dimens

import app.util.display.roundPx
import app.util.display.screenDensity

/** This many dp in px (display density); a positive size never rounds to 0. */
fun Int.dpi(): Int = roundPx(this * screenDensity())
