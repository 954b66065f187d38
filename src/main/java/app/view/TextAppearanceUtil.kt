/*
 * Applies a style resource's text appearance to this TextView.
 */
package app.view

import android.content.Context
import android.widget.TextView
import androidx.annotation.StyleRes

fun TextView.applyTextAppearance(context: Context, @StyleRes styleRes: Int) {
    setTextAppearance(styleRes)
}
