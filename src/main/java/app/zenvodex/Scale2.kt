package app.zenvodex

import app.util.display.getScale
import app.util.display.roundPx

/** A design size scaled to the screen width, in px. */
fun Number.scale2(): Int = roundPx(toFloat() * getScale())
