package app.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.result.LaunchResult

/** Starts the given intent and returns the page's result code and intent as a [LaunchResult]. */
class StartForResult : ActivityResultContract<Intent, LaunchResult>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): LaunchResult = LaunchResult(resultCode, intent)
}
