package app.util.display

/** A size of the 390-wide design in pixels of this screen, like [scaled]: Int rounds, Float keeps the fraction. */
inline fun <reified T : Number> Number.scaleVpOf(): T = scaled<T>()
