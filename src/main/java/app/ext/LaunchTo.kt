package app.ext

import android.view.View
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** Runs [block] on [context] in the lifecycle scope of the owner this view is attached to. */
fun View.launchTo(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineLauncher.launchOn(this, context, block)
