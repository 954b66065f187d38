/*
 * Shows a row of product thumbnails from a list of image paths, each loaded from the resource
 * server host. Holders size themselves and their image once in init from the screen scale, and
 * pick a background by skin and appearance. bindThumb loads the image and dims every thumbnail
 * except the one at selectedPosition. Taps report the tapped position through onItemClick.
 * Changing selectedPosition does not redraw anything by itself, so the adapter has to be notified
 * afterwards.
 */
package app.melnovik.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.display.getScale
import app.registry.ThemeManager
import res.DrawableRes
import kotlin.math.roundToInt
import app.coroutines.getColorOrNull
import app.coroutines.layoutWidthHeight
import app.util.loadImage
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import app.binding.ProductThumbItemBinding

class ProductThumbAdapter : RecyclerView.Adapter<ProductThumbAdapter.ProductThumbViewHolder>() {
    /**
     * Relative image paths; each is appended to resServerHost when it is loaded.
     */
    private val items = mutableListOf<String>()

    /**
     * Position drawn at full opacity; NO_POSITION leaves every thumbnail dimmed.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    inner class ProductThumbViewHolder(
        private val binding: ProductThumbItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.apply {
                // 换算后介于0和1之间的尺寸按1取整
                layoutWidthHeight(
                    (56 * getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
                    (56 * getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
                )
                // On the "ph" skin, night appearance uses a named color (transparent if missing)
                // and day uses a fixed light gray. Other skins use a named gray, transparent if
                // missing.
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 12 * getScale()
                    setColor(
                    if (ThemeManager.getSkin() == "ph") {
                        if(ThemeManager.getAppearanceStyle() == AppearanceStyle.NIGHT){
                          context.getColorOrNull(("ph_blue_card_second_bg").addAppearanceSuffix().addSkinColorSuffix())?:Color.TRANSPARENT
                        }else
                        Color.parseColor("#F2F4F9")
                    }else{
                        binding.root.context.getColorOrNull("points_mall_card_gray") ?: Color.TRANSPARENT
                    } )
                }
            }
            // The image is 46 scaled units inside the 56-unit tile; at scale 1 that is a 46 px
            // image in a 56 px tile.
            binding.ivProductThumb.apply {
                layoutWidthHeight(
                    (46 * getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
                    (46 * getScale()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
                )
            }
        }

        fun bindThumb() {
            binding.ivProductThumb.apply {
                // 对选中项与非选中项做处理
                alpha = if (selectedPosition == bindingAdapterPosition) 1F else 0.5F
                loadImage(
                    AppConfigManager.getAppConfig().resServerHost
                            + items[bindingAdapterPosition],
                    placeHolder = DrawableRes.product_thumb_placeholder,
                    failDrawable = DrawableRes.product_thumb_placeholder,
                )
            }
            // Reports the position at tap time, which is NO_POSITION if the holder is no longer
            // bound.
            binding.root.setOnClickListener {
                onItemClick(bindingAdapterPosition)
            }
        }
    }

    /**
     * Receives the tapped position; the default ignores it.
     */
    var onItemClick = { position: Int -> }

    /**
     * Replaces all paths and redraws every tile.
     */
    fun submitData(data: List<String>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ProductThumbViewHolder {
        val binding = ProductThumbItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ProductThumbViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ProductThumbViewHolder,
        position: Int,
    ) {
        holder.bindThumb()
    }
}
