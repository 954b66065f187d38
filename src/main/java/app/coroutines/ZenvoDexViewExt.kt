package app.coroutines

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.bumptech.glide.Glide
import java.util.Locale

/**
 * A firm code as the image names spell it: without the "_s" size suffix, lowercase unless
 * [lowercase] is false (theme icon folders keep the code's case); a null code gives "".
 */
fun String?.normalizeCode(lowercase: Boolean = true): String = stripSizeSuffix(this, lowercase)

/** The value without a trailing "_s"/"_S" size suffix, lowercased. */
fun String.stripSizeSuffix(): String = stripSizeSuffix(this, true)

/**
 * Loads the (webp) picture at [url]; while it loads, the picture at [placeholder] is shown when one
 * is given (an empty placeholder shows nothing).
 */
fun ImageView.webpMipmap(url: String?, placeholder: String?) {
    var request = Glide.with(this).load(url)
    if (!placeholder.isNullOrEmpty()) request = request.thumbnail(Glide.with(this).load(placeholder))
    request.into(this)
}

/**
 * The lifecycle owner of the screen this view is in: the view tree's owner (a fragment's view), else
 * the activity the view's context is.
 */
fun View.findViewLifecycleOwner(): LifecycleOwner =
    findViewTreeLifecycleOwner() ?: (context as? LifecycleOwner)
        ?: error("view is not attached to a lifecycle owner")

/** The lifecycle scope of the owner this view is attached to, or null while it has none. */
fun View.lifecycleScopeOf(): androidx.lifecycle.LifecycleCoroutineScope? = findLifecycleScope()
