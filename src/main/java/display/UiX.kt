package display

import app.util.display.getScale
import app.util.display.roundPx

/** A size of the 390-wide design, in pixels of this screen (the "uiX" units of the nav bar views). */
val Number.uiX: Int get() = roundPx(toFloat() * getScale())
