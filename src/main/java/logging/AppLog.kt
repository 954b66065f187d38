package logging

import android.util.Log

/** The app's log: android.util.Log under one tag (or one given with [tag]/[withTag]). */
object AppLog {
    private const val DEFAULT_TAG = "AppLog"

    @JvmStatic
    val logger: AppLog get() = this

    class Tagged internal constructor(private val tag: String) {
        fun d(msg: String?) { Log.d(tag, msg.orEmpty()) }
        fun i(msg: String?) { Log.i(tag, msg.orEmpty()) }
        fun w(msg: String?) { Log.w(tag, msg.orEmpty()) }
        fun e(msg: String?, tr: Throwable? = null) { Log.e(tag, msg.orEmpty(), tr) }
        fun debug(msg: String?) { Log.d(tag, msg.orEmpty()) }
        fun info(msg: String?) { Log.i(tag, msg.orEmpty()) }
        fun warn(msg: String?) { Log.w(tag, msg.orEmpty()) }
        fun error(msg: String?) { Log.e(tag, msg.orEmpty()) }
    }

    @JvmStatic fun tag(tag: String): Tagged = Tagged(tag)
    @JvmStatic fun withTag(tag: String): Tagged = Tagged(tag)

    @JvmStatic fun d(msg: String?) { Log.d(DEFAULT_TAG, msg.orEmpty()) }
    @JvmStatic fun d(tag: String, msg: String?) { Log.d(tag, msg.orEmpty()) }
    @JvmStatic fun debug(msg: String?) { Log.d(DEFAULT_TAG, msg.orEmpty()) }
    @JvmStatic fun log(msg: String?) { Log.d(DEFAULT_TAG, msg.orEmpty()) }
    @JvmStatic fun info(msg: String?) { Log.i(DEFAULT_TAG, msg.orEmpty()) }
    @JvmStatic @JvmOverloads fun e(msg: String?, tr: Throwable? = null) { Log.e(DEFAULT_TAG, msg.orEmpty(), tr) }
    @JvmStatic fun e(tag: String, msg: String?) { Log.e(tag, msg.orEmpty()) }
    @JvmStatic @JvmOverloads fun error(msg: String?, tr: Throwable? = null) { Log.e(DEFAULT_TAG, msg.orEmpty(), tr) }
}
