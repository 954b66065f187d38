/*
 * Animates a single-digit column. A subclass builds the view and sets recyclerView, then
 * startDelayedScroll jumps to the start digit and, after a short delay, scrolls smoothly forward
 * to the target digit. Each launched job is appended to a shared list.
 */
package app.scroll

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.DispatcherHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.JackpotBannerManager

abstract class ScrollManager {
    /**
     * Must be assigned before startDelayedScroll, which reads it first.
     */
    lateinit var recyclerView: RecyclerView

    abstract fun createView(parent: ViewGroup, itemHeight: Int): View

    companion object {}

    open fun startDelayedScroll(lifecycleScope: () -> CoroutineScope?, itemHeight: Int, data: ScrollInfo) {
        val view = recyclerView
        val adapter = DigitAdapter(itemHeight)
        view.adapter = adapter
        val originalNum = data.originalNum.toInt()
        val layoutManager = view.layoutManager as LinearLayoutManager
        layoutManager.scrollToPosition(originalNum)
        // A missing scope still records a null entry
        JackpotBannerManager.delayJob += lifecycleScope()?.launch(DispatcherHolder.dispatcher) {
            delay(100) // 延迟一个周期后滚动
            var offset = data.num.toInt() - originalNum
            // Turns a backward move into a forward one over ten digits, so 7 to 2 gives -5, then 5
            // rows.
            if (offset < 0) {
                offset += 10
            }
            withContext(Dispatchers.Main + DispatcherHolder.dispatcher) {
                // The distance is in pixels, so rows are taken to be itemHeight tall, and the
                // scroll runs for 2000 ms.
                if (offset != 0) view.smoothScrollBy(0, itemHeight * offset, AccelerateDecelerateInterpolator(), 2000)
            }
        }
    }
}
