package ext

import android.content.Context
import android.view.View
import android.widget.TextView
import app.coroutines.getColorOrNull
import app.coroutines.setBackgroundColorByName
import app.coroutines.setTextColorByName

/**
 * The skin colours by resource name for the screens that call them through an object: a name with
 * no colour leaves the view as it is (getColorByName gives null).
 */
object ResourceUtils {

    @JvmStatic
    fun setTextColorByName(view: TextView, colorName: String) = view.setTextColorByName(colorName)

    @JvmStatic
    fun setBackgroundColorByName(view: View, colorName: String) = view.setBackgroundColorByName(colorName)

    @JvmStatic
    fun getColorByName(context: Context, colorName: String): Int? = getColorOrNull(context, colorName)
}
