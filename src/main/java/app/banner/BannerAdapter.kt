/*
 * Supplies banner holders that load each banner's image from the configured resource host with
 * Glide. createHolder returns a new inner binder for every view type, and getViewType returns the
 * position itself. The binder casts the incoming data to ConfigOutput.ImageData and appends its
 * imageName1 to resServerHost. The resulting URL is loaded as a GIF or as a plain image, both
 * using the requestOptions passed to the constructor.
 */
package app.banner

import android.view.View
import android.widget.ImageView
import app.bannerholder.BannerHolder
import app.bannerholder.BannerHolderFactory
import com.bumptech.glide.request.RequestOptions
import res.LayoutIds
import res.ViewIds
import com.bumptech.glide.Glide
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput

class BannerAdapter: BannerHolderFactory {

    val requestOptions: RequestOptions

    constructor(requestOptions: RequestOptions) {
        this.requestOptions = requestOptions
    }

    override fun createHolder(viewType: Int): BannerHolder {
        return BannerViewBinder()
    }

    /**
     * Each position is its own view type, so no two positions share a type.
     */
    override fun getViewType(position: Int): Int {
        return position
    }

    inner class BannerViewBinder : BannerHolder {

        override fun getLayoutId(): Int {
            return LayoutIds.item_banner_image
        }

        override fun bind(v: View?, data: Any?, position: Int) {
            // The cast fails with ClassCastException if data is a non-null value of any other
            // type.
            loadImage(v, data as ConfigOutput.ImageData?, position)
        }

        fun loadImage(v: View?, data: ConfigOutput.ImageData?, position: Int) {
            v?.let {
                val imageView = it.findViewById<ImageView>(ViewIds.bg)
                imageView?.let { iv ->
                    iv.scaleType = ImageView.ScaleType.FIT_XY
                    val host = AppConfigManager.getAppConfig().resServerHost + data?.imageName1
                    // The check matches ".gif" anywhere in the URL, not only as a suffix; such
                    // URLs go through Glide's GIF loader so they animate.
                    if (host.contains(".gif")) {
                        Glide.with(iv).asGif().load(host).apply(requestOptions).into(iv)
                    } else {
                        Glide.with(iv).load(host).apply(requestOptions).into(iv)
                    }
                }
            }
        }

    }

}
