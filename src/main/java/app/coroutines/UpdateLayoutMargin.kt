package app.coroutines

import android.view.View
import views.updateLayoutMargins

/** Changes the given margins (px) of this view, keeping the others (as views.updateLayoutMargins). */
fun View.updateLayoutMargin(marginLeft: Int? = null, marginTop: Int? = null, marginRight: Int? = null, marginBottom: Int? = null) =
    updateLayoutMargins(marginLeft, marginTop, marginRight, marginBottom)
