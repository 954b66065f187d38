package display

import app.util.display.TypefaceUtils

/** The screen's scale against the design width, as the other screens read it from TypefaceUtils. */
object DisplayScale {
    fun factor(): Float = TypefaceUtils.getScale()
}
