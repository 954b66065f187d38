package extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle
import base.ui.activity.BaseActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult

/**
 * Collects the results while [lifecycleOwner] is started. A Loading result shows the owner's
 * loading indicator (when the owner is a BaseActivity) and any other result hides it; each result
 * is then handed to [onResult], with the result as receiver. A state flow's value at the time of
 * collecting (its start value, or an answer already handled) is skipped: only new results count.
 */
fun <T> Flow<RepoApiResult<T>>.observeLoading(
    lifecycleOwner: LifecycleOwner,
    onResult: RepoApiResult<T>.() -> Unit
) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val results = if (this@observeLoading is StateFlow) this@observeLoading.drop(1) else this@observeLoading
            results.collect { result ->
                (lifecycleOwner as? BaseActivity)?.setLoading(result is RepoApiResult.Loading)
                result.onResult()
            }
        }
    }
}
