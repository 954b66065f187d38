package utils

import android.view.View
import app.coroutines.getResourceId
import app.coroutines.setBackgroundColorByName
import app.coroutines.setBackgroundDrawableByName

/** Skin lookups by resource name (the name carries the skin, e.g. "skin_bar_blue"). */
object SkinUtils {

    /**
     * Sets [view]'s background to the skin resource [resName]: a drawable of that name if there is
     * one, else a colour of that name; with neither the background stays as it is.
     */
    fun applySkinBackground(view: View, resName: String) {
        if (view.context.getResourceId("drawable", resName) != 0) {
            view.setBackgroundDrawableByName(resName)
        } else {
            view.setBackgroundColorByName(resName)
        }
    }
}
