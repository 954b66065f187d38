package utils

/** Readable stack traces for diagnostics (e.g. who asked for the loading dialog). */
object StackTraceUtils {

    /** The calling thread's stack, one frame a line, without this helper's own frames. */
    fun currentStackTrace(): String =
        Thread.currentThread().stackTrace
            .dropWhile { it.className != StackTraceUtils::class.java.name }
            .dropWhile { it.className == StackTraceUtils::class.java.name }
            .joinToString("\n") { it.toString() }
}
