/*
 * Feeds a RecyclerView of floating buttons, each shown either as a themed static icon or as an
 * animated sprite. With more than one item, the adapter reports Int.MAX_VALUE positions and maps
 * each position back with a modulo, so the list scrolls endlessly and wraps around. setItems
 * replaces the list and stores its size in itemCount, which bind uses as that modulus.
 */
package app.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemFloatingButtonBinding
import app.util.loadImage
import app.coroutines.setSize
import app.registry.ThemeManager
import app.util.display.TypefaceUtils
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.floating_button.HomeCombineFAB

class FloatingButtonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = arrayListOf<HomeCombineFAB.FabItem>()
    /**
     * Set only by setItems, so changing items directly leaves this modulus and count out of step
     * with the list.
     */
    private var itemCount = 0

    val count get() = itemCount

    fun getItem(position: Int) = items.getOrNull(position)

    fun setItems(items: List<HomeCombineFAB.FabItem>) {
        itemCount = items.size
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getItemCount(): Int {
        // With one item the count is 1, so a single button does not repeat; with no items it is 0.
        return if (items.size > 1) Int.MAX_VALUE else itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips binding when empty, since bind would otherwise take a modulo by zero.
        if (itemCount == 0) return
        if (holder is FloatingButtonViewHolder) {
            holder.bind(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFloatingButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FloatingButtonViewHolder(binding, parent)
    }

    /**
     * Declared inner, so bind reads the adapter's items and itemCount directly.
     */
    inner class FloatingButtonViewHolder(
        val binding: ItemFloatingButtonBinding,
        val parent: ViewGroup
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Both views are sized once per holder to 54 scaled units. For example, scale 1.5 gives an
         * 81 px square.
         */
        init {
            binding.ivIcon.let {
                it.setSize(
                    sizePx((54 * TypefaceUtils.scale)),
                    sizePx((54 * TypefaceUtils.scale))
                )
            }
            binding.spriteView.let {
                it.setSize(
                    sizePx((54 * TypefaceUtils.scale)),
                    sizePx((54 * TypefaceUtils.scale))
                )
            }
        }

        // rounds to whole pixels, at least one pixel for positive sizes below one
        private fun sizePx(px: Float): Int = (if (px > 0f && px < 1f) 1f else px).roundToInt()

        fun bind(position: Int) {
            if (itemCount == 0) return
            binding.apply {
                // For example, with 3 items, position 7 maps to 7 % 3 = 1, the second item.
                val position = position % itemCount
                val item = getItem(position) ?: return
                when {
                    // Only the CustomerService button under theme "vnmu" loads a static image;
                    // every other case plays a sprite.
                    item.type == HomeCombineFAB.FabType.CustomerService && ThemeManager.themeName() == "vnmu" -> {
                        spriteView.visibility = View.GONE
                        ivIcon.visibility = View.VISIBLE
                        ivIcon.background = null
                        ivIcon.loadImage(
                            OnlineResourceManager.staticFloatingButton(
                                "${ThemeManager.themeName()}_icon_cskh",
                                "home/custom"
                            )
                        )
                    }
                    else -> {
                        // Visibility is set on every bind, so a recycled holder never shows both
                        // the icon and the sprite.
                        ivIcon.visibility = View.GONE
                        spriteView.visibility = View.VISIBLE
                        when (item.type) {
                            is HomeCombineFAB.FabType.CustomerService -> spriteView.play(HomeCombineFAB.customerServiceFrames())
                            is HomeCombineFAB.FabType.Event -> spriteView.play(HomeCombineFAB.eventFrames())
                            is HomeCombineFAB.FabType.Promotion -> spriteView.play(HomeCombineFAB.promotionFrames())
                        }

                    }
                }

            }
        }
    }
}
