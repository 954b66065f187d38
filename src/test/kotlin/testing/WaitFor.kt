package testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until [condition] holds, 15 s at most (the caller asserts what it waited for). */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** [waitFor], then fails with [what] if [condition] still does not hold. */
fun waitUntil(what: String, condition: () -> Boolean) {
    waitFor(condition)
    if (!condition()) throw AssertionError(what)
}
