package ext

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.coroutines.loadFromGlide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/**
 * Loads the picture [request] builds on this view's RequestManager; when that load fails,
 * [loadDefault] loads the default picture instead.
 */
fun ImageView.loadWithRequest(
    loadDefault: () -> Unit,
    request: RequestManager.() -> RequestBuilder<Drawable>,
) {
    loadFromGlide(onError = loadDefault, block = request)
}
