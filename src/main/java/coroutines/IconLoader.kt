package coroutines

import android.widget.ImageView
import app.coroutines.setImageDrawableByName
import app.util.loadImage
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager

/**
 * Shows the login/register icon [name]: the drawable of that name when the app ships one, then the
 * themed online image of the same name over it once loaded.
 */
fun ImageView.loadIcon(name: String) {
    setImageDrawableByName(name)
    loadImage(OnlineResourceManager.staticLoginRegister(name))
}
