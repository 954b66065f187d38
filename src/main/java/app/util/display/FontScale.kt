package app.util.display

/**
 * A size of the 390-wide design (text sizes and the badge views' spacings) in pixels of this
 * screen: Int rounds, Float keeps the fraction.
 */
inline fun <reified T : Number> Number.font(): T = toNumber(toFloat() * getScale(), T::class.javaObjectType)
