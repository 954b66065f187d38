package app.result

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** Starts a page for a result; the launcher registerForActivityResult(StartForResult(), ...) returns. */
typealias ActivityLauncher = ActivityResultLauncher<Intent>
