package app.result

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** The result of a page started for a result: its result code and the data it returned. */
typealias FormActivityResult = ActivityResult

/** A form that starts pages for a result (the bind-account page) and hears their result. */
interface RegisterFormListener : ActivityResultCallback<FormActivityResult>
