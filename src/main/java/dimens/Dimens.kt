package dimens

import app.util.display.getScale
import app.util.display.roundPx

/** A design size scaled to the screen width, in px. */
val Number.dpSValue: Int get() = roundPx(toFloat() * getScale())
