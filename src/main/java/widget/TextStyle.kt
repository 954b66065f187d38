package widget

import android.widget.TextView
import app.util.display.applyTypefaceWeight

/** Gives the text the app's face at [weight] (regular unless told): the bundled fonts where the skin uses them. */
fun TextView.applyTextStyle(weight: Int = 400) = applyTypefaceWeight(weight)
