package extension

import android.content.Context
import app.coroutines.getResourceId

/** The id of the resource of [type] named [name]; 0 when there is none. */
fun Context.resourceId(type: String, name: String): Int = getResourceId(type, name)
