/*
 * Resolves colour ints: a translucent accent chosen by the current skin style, and a parser for
 * hex colour strings that also accepts the three-digit short form.
 */
package app.util

import android.graphics.Color
import androidx.core.graphics.toColorInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager

object SkinColorHelper {

    /** The current skin's accent colour (see getSkinColor). */
    val skinColor: Int
        /**
         * JvmName keeps this getter from clashing with getSkinColor on the JVM; the value is
         * recomputed on every read.
         */
        @JvmName("skinColorValue") get() = getSkinColor()

    fun getSkinColor(): Int {
        // The 99 prefix is the alpha byte of an ARGB string; an unknown style gives translucent
        // black.
        return when (SystemSettingsManager.getSkinStyle()) {
            "Green" -> "#99" + "4FB56F"
            "Blue" -> "#99" + "3A81E5"
            "Red" -> "#99" + "ED5E59"
            "Dark" -> "#99" + "CAAA79"
            "Purple" -> "#99" + "6B6FF2"
            "Orange" -> "#99" + "FF8B08"
            else -> "#99" + "000000"
        }.toColorInt()

    }

    fun parseHexColor(colorString: String?): Int {
        if (colorString.isNullOrEmpty()) {
            return Color.BLACK
        }

        // expands the short "#RGB" form to "#RRGGBB"
        return when {
            // For example, #F0A becomes #FF00AA; other lengths go straight to toColorInt, which
            // throws on unsupported formats.
            colorString.length == 4 -> {
                val r = colorString[1]
                val g = colorString[2]
                val b = colorString[3]
                val newColorString = "${colorString[0]}$r$r$g$g$b$b"
                newColorString.toColorInt()
            }
            else -> colorString.toColorInt()
        }
    }
}
