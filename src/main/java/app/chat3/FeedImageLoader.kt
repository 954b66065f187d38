package app.chat3

import android.content.Context
import android.widget.ImageView
import loading.ImageLoadStatus

/**
 * The loader a chat feed picture's Glide target ([ChatImageTarget]) reports to: the context the
 * picture is sized against and the load flag of the picture it shows.
 */
class FeedImageLoader(private val context: Context) {

    /** The view a feed picture is shown in. */
    class ImageViewHolder(val imageView: ImageView)

    private val status = ImageLoadStatus()

    fun getContext(): Context = context

    companion object {
        fun getLoadStatus(loader: FeedImageLoader): ImageLoadStatus? = loader.status
    }
}
