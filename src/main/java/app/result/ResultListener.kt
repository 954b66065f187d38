package app.result

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import android.content.Intent

/**
 * Receives what a page started through an [ActivityResultLauncher] gave back: each result goes to [onResult],
 * which hands a [LaunchResult] to [handleNavResult].
 */
interface ResultListener : ActivityResultCallback<LaunchResult> {
    fun onResult(data: Any?)

    fun handleNavResult(data: LaunchResult)

    override fun onActivityResult(result: LaunchResult) = onResult(result)
}
