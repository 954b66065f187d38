package app.coroutines

import android.content.Context
import android.widget.TextView

/** The colour resource named [resName] of [context]'s app, or null when it has none (or no context). */
fun getColorOrNull(context: Context?, resName: String): Int? = context?.getColorOrNull(resName)

/** Sets [view]'s text colour to the colour resource named [resName]; nothing when there is none. */
fun setTextColorByName(view: TextView, resName: String) = view.setTextColorByName(resName)
