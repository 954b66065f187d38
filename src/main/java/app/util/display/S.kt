package app.util.display

/** A size of the 390-wide design in whole pixels of this screen (as [scaled]). */
val Number.s: Int get() = scaled
