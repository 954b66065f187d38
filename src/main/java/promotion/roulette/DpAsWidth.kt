package promotion.roulette

import app.util.display.getScale
import app.util.display.roundPx

/** A design size scaled to the screen width, in px. */
fun Number.dpAsWidth(): Int = roundPx(toFloat() * getScale())
