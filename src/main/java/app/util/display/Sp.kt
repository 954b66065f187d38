package app.util.display

import android.content.res.Resources

/** This many sp in pixels (the system font scale applied), as the number type asked for. */
@Suppress("DEPRECATION")
inline fun <reified T : Number> Number.sp(): T =
    toNumber(toFloat() * Resources.getSystem().displayMetrics.scaledDensity, T::class.javaObjectType)
