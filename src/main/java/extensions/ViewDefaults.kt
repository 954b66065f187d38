package extensions

import android.content.Context
import android.view.View
import app.coroutines.getStringOrNull

/** Makes the view a tap target (clickable and focusable), as the list rows that take clicks need. */
fun <T : View> T.applyDefaults(): T = apply {
    isClickable = true
    isFocusable = true
}

/** The string resource named [name]; the name itself when there is none. */
fun Context.getResIdString(name: String): String = getStringOrNull(name) ?: name
