package app.gamelist

import android.widget.TextView

/** [TextView.setTextSize] with a whole-pixel size (the lobby's scaled sizes are whole pixels). */
fun TextView.setTextSize(unit: Int, size: Int) = setTextSize(unit, size.toFloat())
