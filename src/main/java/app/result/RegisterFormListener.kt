package app.result

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** A form that starts pages for a result (the bind-account page) and hears their result. */
interface RegisterFormListener : ActivityResultCallback<ActivityResult>
