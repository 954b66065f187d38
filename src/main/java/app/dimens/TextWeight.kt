package app.dimens

import android.widget.TextView
import app.util.display.applyTypefaceWeight

/** Sets the font weight (100-900) of the text, as the app's typeface helper does. */
fun TextView.setTextWeight(weight: Int) = applyTypefaceWeight(weight)
