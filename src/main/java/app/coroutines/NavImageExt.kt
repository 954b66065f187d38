package app.coroutines

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.drawable.StateDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

// Selector icons from two image URLs (selected / unselected) and view-scoped launches, as the
// bottom bar's tabs load them.

/**
 * Launches [block] in the lifecycle scope of the view's owner, with [context] (dispatcher plus
 * error handler); null, and nothing runs, while the view is not attached to a lifecycle owner.
 */
fun View.launchWithHolder(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job? =
    findLifecycleScope()?.launch(context, block = block)

/**
 * Fetches the [selectedUrl] and [defaultUrl] images and hands both to [onLoaded] (a null for
 * each one that cannot be loaded); the caller decides what to show.
 */
suspend fun ImageView.loadSelectorImage(
    selectedUrl: String?,
    defaultUrl: String?,
    onLoaded: (selected: Drawable?, normal: Drawable?) -> Unit
) {
    val selected = context.loadDrawable(selectedUrl)
    val normal = context.loadDrawable(defaultUrl)
    onLoaded(selected, normal)
}

/**
 * Shows [defaultUrl]'s image normally and [selectedUrl]'s while the view is selected. The images
 * load in the view's lifecycle scope; a state whose image fails stays empty.
 */
fun ImageView.setSelectorImage(selectedUrl: String?, defaultUrl: String?) {
    launchWithHolder(DispatcherHolder.errorHandler()) {
        val selected = context.loadDrawable(selectedUrl)
        val normal = context.loadDrawable(defaultUrl)
        setImageDrawable(StateDrawable().apply {
            selected?.let { addState(intArrayOf(android.R.attr.state_selected), it) }
            normal?.let { addState(intArrayOf(-android.R.attr.state_selected), it) }
        })
    }
}

/** Sets the view's layout height to [height] pixels, keeping its width. */
fun <T : View> T.setSquareHeight(height: Int): T = setLayoutSize(height = height)

/** [setSelectorImage] under the name the Obsanor play page calls. */
fun ImageView.loadSelectorImage(selectedUrl: String?, defaultUrl: String?) = setSelectorImage(selectedUrl, defaultUrl)
