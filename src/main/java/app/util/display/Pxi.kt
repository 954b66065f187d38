package app.util.display

/** This pixel length rounded to whole pixels; a positive length never rounds to 0. */
fun Float.pxi(): Int = roundPx(this)
