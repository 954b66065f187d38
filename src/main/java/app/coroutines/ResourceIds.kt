package app.coroutines

import android.content.Context

/** [Context.getResourceId] for callers that pass the context first: the id of resName of defType, 0 if none. */
fun getResourceId(context: Context, defType: String, resName: String): Int = context.getResourceId(defType, resName)

/** [TextView.setTextColorByName] for callers that pass the view first. */
fun setTextColorByName(view: android.widget.TextView, resName: String) = view.setTextColorByName(resName)
