package app.coroutines

import android.content.Context

/** The string resource named [resName] of [context], or null when there is none (or no context). */
fun getStringOrNull(context: Context?, resName: String?): String? = context?.getStringOrNull(resName)
