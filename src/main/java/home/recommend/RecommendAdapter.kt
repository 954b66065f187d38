/*
 * Shows recommendation entries in a RecyclerView using two card layouts: promo image cards and
 * sprite cards. updateItems replaces the list and layout config together on the main thread, and
 * getItemViewType picks a layout for each item from its imageLink and imageName1. Each holder
 * sizes itself from config as it stands when the holder is created, so a later config only changes
 * text size and color on rebind. Sprite holders collect a shared visibility flow through the
 * parent's lifecycle owner, and emitVisibility drives it to start or stop their animations.
 * visibleItems and enabled decide on each bind whether a sprite card's group is shown.
 */
package home.recommend

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import databinding.PromoItemBinding
import app.binding.SpriteItemBinding

import coroutines.collectWhenStarted
import app.util.loadImage
import app.coroutines.margin
import app.coroutines.setTextColorByName
import app.coroutines.size

import app.util.display.TypefaceUtils

import app.registry.ThemeManager

import res.DrawableRes

import sprite.SpriteAnimation

import app.util.trackClick

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.view.custom.MainRecommendRvLayout

class RecommendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Positions index this list directly, and updateItems replaces its contents wholesale.
     */
    private val items = mutableListOf<ConfigOutput.ImageData>()
    /**
     * Null means holders skip config-based sizing and text styling.
     */
    private var config: MainRecommendRvLayout.LayoutConfig? = null

    /**
     * Maps an activity type string from PromotionManager to a pair of animations: first goes to
     * secondarySprite and second to primarySprite. A null result means the item has no animations
     * and its sprites are reset.
     */
    var activityTypeMapper: ((String) -> Pair<SpriteAnimation?, SpriteAnimation?>?)? =
        null

    /**
     * Read only for items whose imageLink, lowercased, is "quest_center".
     */
    var enabled = false
    var onItemClick: (ConfigOutput.ImageData) -> Unit = this::ignoreClick

    private fun ignoreClick(it: ConfigOutput.ImageData) {}

    private val visibilityFlow =
        MutableSharedFlow<Boolean>()

    /**
     * Holds activity types whose sprite card group should be shown; bind checks the item's
     * activity type against it with contains.
     */
    private val visibleItems = mutableListOf<Any>()

    fun updateVisibleItems(
        data: List<Any>
    ) {
        visibleItems.clear()
        visibleItems.addAll(data)
        // A full rebind is needed because every sprite card's group visibility depends on this
        // list.
        notifyDataSetChanged()
    }

    fun getImageData(position: Int): ConfigOutput.ImageData? {
        // Returns null for NO_POSITION (-1) or a position past the end, so callers drop stale
        // clicks and emissions.
        return items.getOrNull(position)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Example: imageLink "ComingSoon" gives a promo card, and so does a non-empty imageName1.
        // A null item or an empty imageName1 with any other link gives a sprite card.
        val item = getImageData(position)
        return if (
            item?.imageLink == "ComingSoon" ||
            !item?.imageName1.isNullOrEmpty()
        ) {
            VIEW_TYPE_PROMO_IMAGE
        } else {
            VIEW_TYPE_SPRITE
        }
    }

    suspend fun emitVisibility(isVisible: Boolean) {
        // MutableSharedFlow() has no replay and no buffer, so emit suspends until current
        // collectors take the value, and holders that start collecting later never see it.
        if (isVisible) visibilityFlow.emit(true)
        else visibilityFlow.emit(false)
    }

    suspend fun updateItems(
        newItems: List<ConfigOutput.ImageData>,
        layoutConfig: MainRecommendRvLayout.LayoutConfig
    ) {
        // Adapter data and notify calls must run on the main thread, so callers may invoke this
        // from a background coroutine.
        withContext(Dispatchers.Main) {
            config = layoutConfig
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }
    }

    inner class PromoImageViewHolder(
        private val binding: PromoItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {

            binding.root.size(config?.itemWidth, config?.itemHeight)

            binding.root.setOnClickListener(::onImageClick)

            config?.let {
                // Width follows the config ratio, and height equals imageWidth. Example:
                // imageWidth 100 with ratio 16:9 gives 177 by 100.
                binding.image.size(
                    (it.imageWidth * (it.ratioWidth.toFloat() / it.ratioHeight)).toInt(),
                    it.imageWidth
                )
            }
        }

        private fun onImageClick(
            v: View
        ) {
            v.trackClick()
            // After the item is removed the position is NO_POSITION, getImageData returns null,
            // and the click is ignored.
            val pos = bindingAdapterPosition
            onItemClick(
                getImageData(pos) ?: return
            )
        }

        fun bind(
            position: Int
        ) {

            val item = getImageData(position)
            with(binding.image) {
                if (item?.imageLink == "ComingSoon") {
                    visibility = View.VISIBLE
                    setImageDrawable(null)
                    background = null
                    // The coming-soon image comes from a theme-specific static path, so it follows
                    // ThemeManager's current theme.
                    loadImage(
                        OnlineResourceManager.staticMainRecommendUrl(
                            "animate/${ThemeManager.currentTheme()}/coming_soon",
                            "v3"
                        )
                    )
                } else if (item != null && !item.imageName1.isNullOrEmpty()) {
                    visibility = View.VISIBLE

                    background = null
                    // The same placeholder drawable is passed for both image slots of loadImage.
                    val placeholder = DrawableRes.placeholder
                    loadImage(
                        AppConfigManager.appConfig.resServerHost + item.imageName1,
                        placeholder,
                        placeholder
                    )
                }
            }

            with(binding.text) {
                if (item?.imageLink == "ComingSoon") {
                    // Coming-soon cards take their text straight from imageText1, while other
                    // items go through PromotionManager.
                    text = item.imageText1
                } else if (item != null) {
                    PromotionManager.setMainRecommendText(
                        this,
                        item
                    )
                }
                // Text styling is reapplied on every bind, so a new config reaches recycled
                // holders here even though their sizes stay fixed.
                if (config != null) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, config!!.textSize)
                    setTextColorByName(config!!.textColorName)
                }
            }
        }
    }

    inner class SpriteViewHolder(
        private val binding: SpriteItemBinding,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(binding.root) {

        init {

            binding.root.size(config?.itemWidth, config?.itemHeight)

            binding.root.setOnClickListener(::onSpriteClick)

            config?.let {
                binding.secondarySprite.size(
                    (it.imageWidth * (it.ratioWidth.toFloat() / it.ratioHeight)).toInt(),
                    it.imageWidth
                )
            }

            // Starts or stops the item's sprite animations whenever the visibility flow emits.
            parent.findViewTreeLifecycleOwner()?.also { lifecycle ->
                visibilityFlow.collectWhenStarted(lifecycle) {
                    // The position is read when the value arrives, so a recycled holder acts on
                    // the item it currently shows.
                    val position = bindingAdapterPosition
                    val data = getImageData(position) ?: return@collectWhenStarted
                    val animations = activityTypeMapper?.invoke(
                        PromotionManager.getMainRecommendActivityType(data)
                    ) ?: return@collectWhenStarted
                    // true starts both animations and false stops them; either one may be null.
                    if (it) {
                        animations.first?.start()
                        animations.second?.start()
                    } else {
                        animations.first?.stop()
                        animations.second?.stop()
                    }
                }
            }

            with(binding.icon) {
                // Fixed dp sizes are scaled by TypefaceUtils.scale. Example: scale 2 gives a 78 by
                // 26 px icon.
                size(
                    scaledPx(39f),
                    scaledPx(13f),
                )
                margin(top = scaledPx(4f))
            }
            with(binding.primarySprite) {
                size(
                    scaledPx(20f),
                    scaledPx(20f),
                )
                // The negative margin makes the views overlap. Example: scale 2 gives -10 px.
                margin(left = scaledPx(-5f))
            }
            with(binding.titleText) {
                margin(left = scaledPx(-5f))
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    8f * TypefaceUtils.scale
                )
                // Autosize ranges from 1 px up to the scaled 8 size in 1 px steps, so long titles
                // shrink instead of wrapping.
                setAutoSizeTextTypeUniformWithConfiguration(
                    1,
                    scaledPx(8f),
                    1,
                    TypedValue.COMPLEX_UNIT_PX
                )
            }
        }

        private fun onSpriteClick(
            v: View
        ) {
            v.trackClick()
            val pos = bindingAdapterPosition
            onItemClick(
                getImageData(pos) ?: return
            )
        }

        fun bind(
            position: Int
        ) {

            // A null item resets both sprites and leaves the group visibility unchanged.
            val data = getImageData(position)
            if (data != null) {
                val animations =
                    activityTypeMapper?.invoke(
                        PromotionManager.getMainRecommendActivityType(
                            data
                        )
                    )
                if (animations != null) {
                    // This is the only place secondarySprite is made visible.
                    binding.secondarySprite.visibility = View.VISIBLE
                    binding.secondarySprite.setSprite(
                        animations.first
                    )
                    binding.primarySprite.setSprite(animations.second)
                } else {
                    binding.secondarySprite.reset()
                    binding.primarySprite.reset()
                }

                // quest_center items follow the enabled flag. Every other item is shown only when
                // its activity type is in visibleItems.
                binding.group.visibility = if (
                    if (data.imageLink?.lowercase() == "quest_center") {
                        enabled
                    } else {
                        visibleItems.contains(
                            PromotionManager.getMainRecommendActivityType(
                                data
                            )
                        )
                    }
                ) View.VISIBLE else View.GONE
            } else {
                binding.secondarySprite.reset()
                binding.primarySprite.reset()
            }

            with(binding.subtitleText) {
                if (data != null) {
                    PromotionManager.setMainRecommendText(
                        this,
                        data
                    )
                }
                if (config != null) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, config!!.textSize)
                    setTextColorByName(config!!.textColorName)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is SpriteViewHolder) {
            holder.bind(position)
        } else if (holder is PromoImageViewHolder) {
            holder.bind(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than VIEW_TYPE_SPRITE inflates a promo card.
        return when (viewType) {
            VIEW_TYPE_SPRITE -> {
                val binding = SpriteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SpriteViewHolder(binding, parent)
            }
            else -> {
                val binding = PromoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PromoImageViewHolder(binding)
            }
        }
    }

    companion object {
        /**
         * Only the two constants being distinct matters, because onCreateViewHolder compares only
         * against VIEW_TYPE_SPRITE.
         */
        private const val VIEW_TYPE_PROMO_IMAGE = 234
        private const val VIEW_TYPE_SPRITE = 235
    }
}

// Scales a dp value to pixels; positive results below one pixel are raised to one.
private fun scaledPx(value: Float): Int {
    val px = value * TypefaceUtils.scale
    // Example: value 5 at scale 0.1 gives 0.5 px, which is raised to 1. Negative results are left
    // as they are, so the -5 margins keep their sign.
    return (if (px > 0f && px < 1f) 1f else px).roundToInt()
}
