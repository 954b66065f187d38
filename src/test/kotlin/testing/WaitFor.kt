package testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until [condition] holds, [millis] at most (the caller asserts what it waited for). */
fun waitFor(millis: Long = 15_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + millis
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** [waitFor], then fails with [what] if [condition] still does not hold. */
fun waitUntil(what: String, condition: () -> Boolean) {
    waitFor(condition = condition)
    if (!condition()) throw AssertionError(what)
}

/** Idles the main looper until [read] answers a value, [millis] at most, and answers it; fails with [what] if none came. */
fun <T> await(what: () -> String, millis: Long = 15_000, read: () -> T?): T {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        read()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError(what())
}
