package app.result

import androidx.activity.result.ActivityResultCallback

/**
 * Receives what a page started through an [ActivityLauncher] gave back: each result goes to [onResult],
 * which hands a [LaunchResult] to [handleNavResult].
 */
interface ResultListener : ActivityResultCallback<LaunchResult> {
    fun onResult(data: Any?)

    fun handleNavResult(data: LaunchResult)

    override fun onActivityResult(result: LaunchResult) = onResult(result)
}
