package app.result

import android.content.Intent

/** What a page started for a result gave back: its result code and the intent it returned, if any. */
data class LaunchResult(val resultCode: Int, val intent: Intent?)
