package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launches block in this scope with the given context. */
fun CoroutineScope.launchTask(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
): Job = launch(context, block = block)

/** The main-thread dispatcher as a context that further elements can be combined with. */
object MainDispatcher {
    fun get(): Context = Context(Dispatchers.Main)

    class Context(private val context: CoroutineContext) {
        fun combine(other: CoroutineContext): CoroutineContext = context + other
    }
}
