/*
 * Backs a picture banner that appears to loop by reporting Int.MAX_VALUE items whenever there is
 * more than one picture, then maps each adapter position back onto the list with modulo. Each
 * holder fixes its own size and a rounded, theme-dependent background once, when it is created.
 * Binding then loads the picture from the configured resource host into that holder.
 */
package app.melnovik.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PictureItemBinding
import app.coroutines.getColorOrNull
import app.coroutines.load
import app.coroutines.setViewSize
import app.registry.ThemeManager
import app.util.display.dp
import res.DrawableRes
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle

class PictureBannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val pictures = ArrayList<String>()

    fun setPictures(pics: List<String>) {
        pictures.clear()
        pictures.addAll(pics)
        notifyDataSetChanged()
    }

    /**
     * Maps an adapter position to a picture index, for example 7 with 3 pictures gives 1. It
     * requires a non-empty list, because modulo by zero throws ArithmeticException.
     */
    fun getRealPosition(position: Int): Int {
        return position % pictures.size
    }

    // More than one picture gives an effectively endless, looping list.
    override fun getItemCount(): Int {
        // One picture gives a count of 1, which does not loop. No pictures gives 0, so bindPicture
        // is never reached with an empty list.
        return if (pictures.size > 1) Int.MAX_VALUE else pictures.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PictureViewHolder {
        val binding = PictureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PictureViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        bindPicture(holder as PictureViewHolder, position)
    }

    fun bindPicture(
        holder: PictureViewHolder,
        position: Int,
    ) {
        val picture = pictures[position % pictures.size]
        holder.loadPicture(picture)
    }

    inner class PictureViewHolder(val binding: PictureItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Sizes and background are set once per holder, not on each bind, so a theme change is
            // only picked up by newly created holders.
            binding.root.setViewSize(240.dp<Int>(), 240.dp<Int>())
            binding.vBackground.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 12.dp<Float>()
                if (ThemeManager.instance.themeName() == "ph") {
                    if (ThemeManager.instance.appearanceStyle() == AppearanceStyle.NIGHT) {
                        // A colour name that does not resolve falls back to transparent rather
                        // than failing.
                        setColor(binding.vBackground.context.getColorOrNull("ph_blue_card_second_bg".addAppearanceSuffix().addSkinColorSuffix()) ?: Color.TRANSPARENT)
                    } else {
                        setColor(Color.parseColor("#F2F4F9"))
                    }
                } else {
                    setColor(binding.vBackground.context.getColorOrNull("points_mall_card_gray") ?: Color.TRANSPARENT)
                }
            }
            binding.ivProductPicture.setViewSize(200.dp<Int>(), 204.dp<Int>())
        }

        fun loadPicture(pic: String) {
            // Plain concatenation with no separator inserted, so each picture string must already
            // fit onto the host value as it is.
            val realUrl = AppConfigManager.getAppConfig().resServerHost + pic
            binding.ivProductPicture.load(
                realUrl,
                loading = DrawableRes.ic_picture_placeholder,
                error = DrawableRes.ic_picture_placeholder,
            )
        }
    }
}
