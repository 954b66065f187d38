package app.home.adapter

import android.widget.TextView

/** [TextView.setTextSize] with a whole-pixel size (the banner's dp sizes are whole pixels). */
fun TextView.setTextSize(unit: Int, size: Int) = setTextSize(unit, size.toFloat())
