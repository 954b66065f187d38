package ext

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.widget.ImageView
import app.coroutines.loadDrawable
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows [normalUrl] while the view is not selected and [selectedUrl] while it is (a
 * StateListDrawable); both images are loaded off the main thread. An image that fails to load
 * leaves the view as it was; with no lifecycle owner on the view nothing is loaded.
 */
fun ImageView.loadStateImage(normalUrl: String?, selectedUrl: String?) {
    val owner = findViewTreeLifecycleOwner() ?: return
    owner.lifecycleScope.launch(coroutineExceptionHandler()) {
        val normal: Drawable? = context.loadDrawable(normalUrl)
        val selected: Drawable? = context.loadDrawable(selectedUrl)
        if (normal == null || selected == null) return@launch
        withContext(Dispatchers.Main) {
            setImageDrawable(StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_selected), selected)
                addState(intArrayOf(), normal)
            })
        }
    }
}
