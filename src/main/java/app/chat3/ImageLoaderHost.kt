package app.chat3

import android.content.Context
import android.widget.ImageView
import loading.LoadingStatus

/**
 * The loader a chat picture's Glide target ([ImageTarget]) reports to: the context the picture is
 * sized against and the load flag of the picture it shows.
 */
class ImageLoaderHost(private val context: Context) {

    /** The view a chat picture is shown in. */
    class ImageHolder(val imageView: ImageView)

    private val status = LoadingStatus()

    fun getContext(): Context = context

    companion object {
        fun getLoadStatus(loader: ImageLoaderHost): LoadingStatus? = loader.status
    }
}
