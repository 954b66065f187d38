/*
 * Base class for a jackpot banner row. A subclass builds the view in createView and must assign
 * rootView and recyclerView before bind runs. bind connects the row click to onClick and installs
 * a fresh ScrollListAdapter that populateData fills. populateData turns the formatted prize
 * strings into one ScrollInfo per character: it pairs previous and current values when hasData is
 * set, and otherwise pairs the current value with itself. refreshAdapter lets the host reset that
 * inner list.
 */
package app.scroll

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.util.display.TypefaceUtils
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.jackpot.JackpotType
import app.util.ClickTracker
import app.util.parseAndFormat

abstract class JackpotBannerView {

    lateinit var rootView: View
    lateinit var recyclerView: RecyclerView
    lateinit var onClick: (ZenvoDexOutput.FloatingJackpot) -> Unit
    abstract fun createView(parent: ViewGroup): View

    /**
     * Values between 0 and 1 are raised to 1 so the spacing never rounds to zero; for example, a
     * scale of 0.01 gives 0.28, which becomes 1, while 0.5 gives 14.
     */
    private val spacingPx: Int = TypefaceUtils.scale.times(28)
        .run {
            return@run if (this > 0f && this < 1f) 1f else this
        }.roundToInt()

    var type: JackpotType = JackpotType.HOME
    open fun bind(
        lifecycleScope: () -> LifecycleCoroutineScope?,
        data: ZenvoDexOutput.FloatingJackpot,
        hasData: Boolean
    ) {
        rootView.setOnClickListener {
            ClickTracker.track(it)
            onClick(data)
        }
        // Each bind installs a new ScrollListAdapter rather than reusing the previous one.
        recyclerView.adapter = ScrollListAdapter(lifecycleScope, spacingPx).apply {
            populateData(this, data, hasData)
        }
    }

    /**
     * Does nothing unless bind has already installed a ScrollListAdapter.
     */
    fun refreshAdapter() {
        // when detached, refresh adapter's data
        if (recyclerView.adapter is ScrollListAdapter) {
            (recyclerView.adapter as ScrollListAdapter).apply {
                resetAll()
            }
        }
    }

    fun populateData(
        adapter: ScrollListAdapter,
        data: ZenvoDexOutput.FloatingJackpot,
        hasData: Boolean
    ) {
        val listItem: List<ScrollInfo> = if (!hasData) {
            // Splitting on "" leaves empty strings at both ends; filtering them out leaves one
            // entry per character.
            val current = data.currentPrize.parseAndFormat().split("").filter { it != "" }

            current.map {
                ScrollInfo(it, it)
            }

        } else {
            val old = data.previousPrize.parseAndFormat().split("").filter { it != "" }
            val new = data.currentPrize.parseAndFormat().split("").filter { it != "" }

            // digits are paired from the right so that shorter old values are padded with "0"
            new.reversed().mapIndexed { index, newData ->
                val oldData =
                    if (old.size < new.size && index >= old.size) "0" else old[old.lastIndex - index]
                // For example, old "95" and new "120" give the pairs (0,1), (9,2), (5,0). When old
                // is longer than new, its extra leading characters are dropped.
                ScrollInfo(oldData, newData)
            }.reversed()

        }
        // The adapter receives one ScrollInfo per character of the formatted current prize.
        adapter.setData(listItem)
    }
}
