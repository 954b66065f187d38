package app.coroutines

import android.content.Context

/** The colour resource named [resName] of [context]'s app, or null when it has none (or no context). */
fun getColorOrNull(context: Context?, resName: String): Int? = context?.getColorOrNull(resName)
