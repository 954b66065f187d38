package app.coroutines

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope

/** The lifecycle scope of the owner [view] is attached under, or null when it has none (see View.findLifecycleScope). */
fun findLifecycleScope(view: View): LifecycleCoroutineScope? = view.findLifecycleScope()
