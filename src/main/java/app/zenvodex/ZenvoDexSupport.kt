package app.zenvodex

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.databinding.GameListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Argument keys of the third-party game pages. */
object Constants {
    /** Boolean argument: true opens the game list without a menu mode. */
    const val GAME_MENU_BOOL_KEY = "game_menu_bool"
}

/** The menu modes a third-party game list is laid out in (the type ZenvoDexAdapter takes). */
object HomeFirstLevelMenuInfo {
    /** The home page's third-version menu: firm tabs with a second-level menu row. */
    const val ThirdVersionHomeMenuMode = "SECOND_MENU"
}

/** The firm tabs of a third-party game list (current index, highlight switch). */
typealias ThirdCategoryAdapter = GameFirmAdapter

/**
 * THIRD: the provider list, led by the favorites row and the provider title when there are
 * favorites; NORMAL: a flat list (favorites tab or search results).
 */
enum class TabType { NORMAL, THIRD }

/**
 * A job started on the view lifecycle's scope the first time the property is read for each view
 * (after the view is created); it is cancelled with the view, and a new view starts it again.
 */
fun Fragment.lifecycleCoroutine(block: suspend CoroutineScope.() -> Unit): Lazy<Job> = object : Lazy<Job> {
    private var owner: LifecycleOwner? = null
    private var job: Job? = null

    override val value: Job
        get() = viewLifecycleOwner.let { current ->
            if (current !== owner) {
                owner = current
                job = current.lifecycleScope.launch(block = block)
            }
            job!!
        }

    override fun isInitialized(): Boolean = job != null
}

/** Brings the game list back to its first row, scrolling when [smooth], jumping otherwise. */
fun GameListBinding.onRefreshRequested(smooth: Boolean) {
    if (smooth) rvGame.smoothScrollToPosition(0) else rvGame.scrollToPosition(0)
}

/** After the firm header changes, the game list starts again from its first row. */
fun ZenvoDexFragment.refreshHandler() {
    binding.onRefreshRequested(binding.rvGame.isLaidOut)
}
