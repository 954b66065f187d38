package app.coroutines

import android.util.Log
import android.view.View
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

private const val TAG = "Coroutines"

/** Logs an uncaught coroutine failure instead of crashing the app. */
fun coroutineErrorHandler(): CoroutineExceptionHandler =
    CoroutineExceptionHandler { _, throwable -> Log.e(TAG, "coroutine failed", throwable) }

/**
 * The dispatchers and the extra context (an exception handler) the screens add to their launches.
 * Tests may swap [io], [main] or [context], e.g. for a test dispatcher.
 */
object DispatcherHolder {
    @JvmStatic
    var io: CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    var mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    @JvmStatic
    var context: CoroutineContext = coroutineErrorHandler()

    @JvmStatic
    val dispatcher: CoroutineContext get() = context

    @JvmStatic
    val exceptionHandler: CoroutineContext get() = context

    @JvmStatic fun get(): CoroutineContext = context
    @JvmStatic @JvmName("dispatcherContext") fun getDispatcher(): CoroutineContext = context
    @JvmStatic fun context(): CoroutineContext = context
    @JvmStatic fun launchContext(): CoroutineContext = context
    @JvmStatic fun dispatcher(): CoroutineContext = context
    @JvmStatic fun extraContext(): CoroutineContext = context
    @JvmStatic fun contextElement(): CoroutineContext = context
    @JvmStatic fun coroutineContext(): CoroutineContext = context
    @JvmStatic fun create(): CoroutineContext = context
    @JvmStatic fun coroutineDispatcher(): CoroutineContext = context
    @JvmStatic fun exceptionHandler(): CoroutineContext = context
    @JvmStatic fun errorHandler(): CoroutineContext = context
    @JvmStatic fun handler(): CoroutineContext = context
    @JvmStatic fun io(): CoroutineDispatcher = io
    /** The main dispatcher with the extra context, for launches that add it to another context. */
    @JvmStatic fun main(): CoroutineContext = mainDispatcher + context
    @JvmStatic fun getMain(): CoroutineDispatcher = mainDispatcher
    @JvmStatic @JvmName("mainDispatcherOf") fun mainDispatcher(): CoroutineDispatcher = mainDispatcher
}

/**
 * Collects this flow in [owner]'s lifecycle: collection runs while the owner is at least [state]
 * (started by default), stops when it falls below and restarts when it comes back.
 */
fun <T> Flow<T>.collectIn(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    dispatcher: CoroutineContext = EmptyCoroutineContext,
    action: suspend (T) -> Unit
): Job = owner.lifecycleScope.launch(dispatcher) {
    owner.repeatOnLifecycle(state) { collect { action(it) } }
}

/** [collectIn] on [dispatcher] while [owner] is at least started, for callers that pass the dispatcher second. */
fun <T> Flow<T>.collectIn(
    owner: LifecycleOwner,
    dispatcher: CoroutineContext,
    action: suspend (T) -> Unit
): Job = collectIn(owner, Lifecycle.State.STARTED, dispatcher, action)

/** [collectIn] for the result flows of the dialogs: [action] hears each result while [owner] is started. */
fun <T> Flow<T>.collectResult(owner: LifecycleOwner, action: suspend (T) -> Unit): Job = collectIn(owner, action = action)

fun <T> Flow<T>.collectWithLifecycle(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit
): Job = collectIn(owner, state, EmptyCoroutineContext, action)

/** [collectIn] on [dispatcher] while [owner] is at least started. */
fun <T> Flow<T>.collectWithLifecycle(
    owner: LifecycleOwner,
    dispatcher: CoroutineContext,
    action: suspend (T) -> Unit
): Job = collectIn(owner, Lifecycle.State.STARTED, dispatcher, action)

fun <T> Flow<T>.collectFlow(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit
): Job = collectIn(owner, state, EmptyCoroutineContext, action)

fun <T> collectFlow(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    flow.collectIn(owner, action = action)

/** Collects this flow while [owner] is at least started; see collectIn. */
fun <T> Flow<T>.collectOn(owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    collectIn(owner, action = action)

fun <T> Flow<T>.launchCollect(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit
): Job = collectIn(owner, state, EmptyCoroutineContext, action)

object CoroutineLauncher {
    /** Scope for work not tied to a screen (delayed view-model refreshes). */
    private val appScope: CoroutineScope = MainScope() + SupervisorJob() + coroutineErrorHandler()

    @JvmStatic
    fun <T> collect(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
        flow.collectIn(owner, action = action)

    @JvmStatic
    fun <T> collectFlow(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
        flow.collectIn(owner, action = action)

    @JvmStatic
    fun <T> collectIn(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
        flow.collectIn(owner, action = action)

    @JvmStatic
    fun <T> observeFlow(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
        flow.collectIn(owner, action = action)

    /** Runs [action] for each value of [flow] while [owner] is started. */
    @JvmStatic
    fun <T> launch(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
        flow.collectIn(owner, action = action)

    /**
     * A one-shot request as a cold flow: [task]'s result goes to [onSuccess]; an exception from
     * either goes to [onError]. Nothing runs until the flow is collected (launchIn).
     */
    @JvmStatic
    fun <T> launch(
        onError: suspend (FlowCollector<T>, Throwable) -> Unit,
        task: suspend () -> T,
        onSuccess: suspend (T) -> Unit,
    ): Flow<T> = flow { emit(task()) }
        .onEach { onSuccess(it) }
        .catch { onError(this, it) }
        .flowOn(Dispatchers.IO)

    /**
     * Runs [request] in [scope] on the IO dispatcher and hands its result to [onResult] on the main
     * thread; a failure reaches [onError] as an ErrorOutput (its message, code -1) instead.
     */
    @JvmStatic
    fun <T> launch(
        scope: CoroutineScope,
        request: suspend () -> T,
        onError: suspend (ErrorOutput) -> Unit,
        onResult: suspend (T) -> Unit,
    ): Job = scope.launch(Dispatchers.Main) {
        val result = try {
            withContext(Dispatchers.IO) { request() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            onError(ErrorOutput(e.message ?: e.toString(), -1))
            return@launch
        }
        onResult(result)
    }

    /** The same, in [scope]'s lifecycle scope (cancelled when the owner is destroyed). */
    @JvmStatic
    fun <T> launch(
        scope: LifecycleOwner,
        request: suspend () -> T,
        onError: suspend (ErrorOutput) -> Unit,
        onResult: suspend (T) -> Unit,
    ): Job = launch(scope.lifecycleScope, request, onError, onResult)

    /**
     * Rx-style, in [owner]'s lifecycle scope: [doOnSubscribe] runs at once on the main thread and
     * [request] on the IO dispatcher; a failure reaches [onNext] as its ErrorOutput, and
     * [doOnComplete] follows a success with its result.
     */
    @JvmStatic
    fun <T> launch(
        owner: LifecycleOwner,
        request: suspend () -> T,
        doOnSubscribe: suspend () -> Unit,
        doOnComplete: suspend (T) -> Unit,
        onNext: suspend (ErrorOutput) -> Unit,
    ): Job = owner.lifecycleScope.launch(Dispatchers.Main) {
        doOnSubscribe()
        val result = try {
            withContext(Dispatchers.IO) { request() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            onNext(e.toErrorOutput())
            return@launch
        }
        doOnComplete(result)
    }

    /**
     * Two steps as a cold flow: [onRequest1] runs first, then [onRequest2]'s result is emitted and
     * handed to [onReply]. A failure is logged and ends the flow.
     */
    @JvmStatic
    fun <T> requestFlow(
        onRequest1: suspend () -> Unit,
        onRequest2: suspend () -> T,
        onReply: suspend (T) -> Unit,
    ): Flow<T> = flow {
        onRequest1()
        emit(onRequest2())
    }
        .onEach { onReply(it) }
        .catch { Log.e("CoroutineLauncher", "request failed", it) }
        .flowOn(Dispatchers.IO)

    /** Runs [block] in the lifecycle scope of the owner [view] is attached to (the app scope without one). */
    @JvmStatic
    fun launchOn(view: View, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        (view.findLifecycleScope() ?: appScope).launch(context, block = block)

    @JvmStatic
    fun launchWithView(view: View, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        launchOn(view, context, block)

    /** Runs [fn] in [view]'s lifecycle scope on [context]. */
    @JvmStatic
    fun launchOnView(view: View, context: CoroutineContext, fn: Runnable): Job =
        launchOn(view, context) { fn.run() }

    /** Runs [block] on the main thread after [delayMillis]. */
    @JvmStatic
    fun runAfter(delayMillis: Long, block: suspend () -> Unit): Job = appScope.launch {
        delay(delayMillis)
        block()
    }

    /**
     * Calls [block] at once and then every [intervalMillis], emitting each result; runs until the
     * collector stops collecting.
     */
    @JvmStatic
    fun <T> ticker(intervalMillis: Long, block: suspend () -> T): Flow<T> = flow {
        while (true) {
            emit(block())
            delay(intervalMillis)
        }
    }
}

private operator fun CoroutineScope.plus(context: CoroutineContext): CoroutineScope =
    CoroutineScope(coroutineContext + context)

/** The same handler as [coroutineErrorHandler], for callers that add it without a call. */
val coroutineErrorHandler: CoroutineExceptionHandler get() = coroutineErrorHandler()

/** Runs [block] on [context] in the lifecycle scope of the owner this view is attached to. */
fun View.launchOnView(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineLauncher.launchOn(this, context, block)

/** Runs [block] in the lifecycle scope of the owner this view is attached to. */
fun View.launchWithView(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineLauncher.launchOn(this, context, block)

/**
 * Runs [block] in this view's lifecycle scope on the main thread, at once when already on it;
 * [context] adds its other elements (an error handler ...).
 */
fun View.launchOnMainImmediate(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineLauncher.launchOn(this, context + Dispatchers.Main.immediate, block)

/** Collects this flow while [owner] is started, like [collectIn]. */
fun <T> Flow<T>.launchOnCollect(owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    collectIn(owner, action = action)

/** [collectIn] while [owner] is at least started, under the name the account pages call. */
fun <T> Flow<T>.launchAndCollect(owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    collectIn(owner, Lifecycle.State.STARTED, EmptyCoroutineContext, action)
