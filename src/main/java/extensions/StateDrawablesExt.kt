package extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.coroutines.ImageLoader
import app.coroutines.findLifecycleScope
import app.home.category.loadStateIcon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads the selected and the default state images of this view in its lifecycle scope, then hands
 * both (either may be null when it failed to load) to [onLoaded] on the main thread.
 */
fun ImageView.setStateDrawables(selectedUrl: String, defaultUrl: String, onLoaded: (Drawable?, Drawable?) -> Unit) {
    findLifecycleScope(this)?.launch(Dispatchers.Main) {
        ImageLoader.loadStateIcon(this@setStateDrawables, selectedUrl, defaultUrl, onLoaded)
    }
}
