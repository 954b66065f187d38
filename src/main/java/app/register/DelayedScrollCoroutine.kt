/*
 * Waits 100 ms, then on the main thread scrolls the register root down by 10 × TypefaceUtils.scale
 * pixels, rounded.
 */
package app.register

import app.binding.FragmentRegisterBinding
import app.util.display.TypefaceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

suspend fun delayedScrollCoroutine(binding: FragmentRegisterBinding){
    delay(100)
    withContext(Dispatchers.Main) {
        scrollByCoroutine(binding)
    }
}
private fun scrollByCoroutine(binding: FragmentRegisterBinding) {
    val root = binding.root
    val y=root.scrollY
    val scaled = 10 * TypefaceUtils.scale
    // Rounded pixel value, at least 1 for small positive values
    val dp = (if (scaled > 0f && scaled < 1f) 1f else scaled).roundToInt()
    root.scrollTo(0, y + dp)
}
