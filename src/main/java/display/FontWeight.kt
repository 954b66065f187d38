package display

import android.widget.TextView
import app.util.display.applyTypefaceWeight

// Font weight (100..900) for the screens that import it here; see applyTypefaceWeight.
fun TextView.applyFontWeight(weight: Int) = applyTypefaceWeight(weight)

fun TextView.typefaceWeight(weight: Int) = applyTypefaceWeight(weight)

fun TextView.setFontWeight(weight: Int) = applyTypefaceWeight(weight)
