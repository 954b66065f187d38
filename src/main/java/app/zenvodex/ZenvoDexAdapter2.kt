/*
 * Shows a list of game entries, each sized by one of two presets chosen by `type`. `setData`
 * replaces the contents and rebinds every row. Each holder fills in the icon, the favorite toggle,
 * a tag image, the maintenance overlay and the name. Taps go to the constructor callbacks. A
 * favorite toggle asks its callback first and calls `refresh` only when an item is un-favorited;
 * all sizes go through `dp` and the screen density.
 */
package app.zenvodex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.load
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.stripSizeSuffix
import app.registry.ThemeManager
import res.DrawableRes
import display.screenDensity
import game.status.GameStatusChecker
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.FavoriteManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import app.databinding.ItemGameBinding

/**
 * Only "NORMAL" and "SECOND_MENU" are matched in `bindData`; with any other `type` the row keeps
 * its inflated or previously recycled dimensions.
 */
class ZenvoDexAdapter2(
    private val type: String,
    private var onItemClick: (ZenvoDexOutput.ThirdDict) -> Unit,
    private var onFavoriteClickListener: (ZenvoDexOutput.ThirdDict, Boolean) -> Boolean,
    private var refresh: (ZenvoDexOutput.ThirdDict) -> Unit,
) : RecyclerView.Adapter<ZenvoDexAdapter2.ZenvoDexViewHolder>() {

    private val items = mutableListOf<ZenvoDexOutput.ThirdDict>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZenvoDexViewHolder {
        return ZenvoDexViewHolder(
            ItemGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ZenvoDexViewHolder, position: Int) {
        holder.bindData(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Items are copied into the adapter's own list. The full `notifyDataSetChanged` also
     * recomputes every row's last-item margin, which depends on the current count.
     */
    fun setData(list: List<ZenvoDexOutput.ThirdDict>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class ZenvoDexViewHolder(private val binding: ItemGameBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Swallows clicks on the maintenance overlay so they don't reach the icon
            binding.ivMaintainStatusBg.setOnClickListener { ignoreClick(it) }
            // These sizes do not vary by preset, so they are set once per holder instead of on
            // every bind.
            binding.vMaintainStatus.setSize(dp(28), dp(28))
            binding.tvMaintainStatus.setMargins(top = dp(7))
            binding.tvName.setMargins(top = dp(4))
        }

        fun bindData(data: ZenvoDexOutput.ThirdDict) {
            binding.apply {
                when (type) {
                    "NORMAL" -> {
                        root.setSize(dp(97))
                        // With 5 items, position 4 gets a right margin of 0 and positions 0–3 get
                        // 8dp, so the gap appears only between items.
                        root.setMargins(
                            right = if (bindingAdapterPosition == itemCount - 1) 0
                            else dp(8)
                        )
                        ivIcon.setSize(dp(97), dp(97))
                        ivFavorite.setSize(dp(40), dp(40))
                        // The padding order is left, top, right, bottom; in a 40dp box, 20+4 on
                        // each axis leaves a 16dp image pushed toward the top-right while the
                        // whole box stays tappable.
                        ivFavorite.setPadding(
                            dp(20),
                            dp(4),
                            dp(4),
                            dp(20),
                        )
                        ivMaintainStatusBg.setSize(dp(97), dp(97))
                    }

                    "SECOND_MENU" -> {
                        root.setSize(dp(114))
                        root.setMargins(
                            right = if (bindingAdapterPosition == itemCount - 1) 0
                            else dp(12)
                        )
                        ivIcon.setSize(dp(114), dp(114))
                        ivFavorite.setSize(dp(40), dp(40))
                        // Here 15+5 padding leaves a 20dp image in the same 40dp box.
                        ivFavorite.setPadding(
                            dp(15),
                            dp(5),
                            dp(5),
                            dp(15),
                        )
                        ivMaintainStatusBg.setSize(dp(114), dp(114))
                    }
                }

                binding.ivIcon.load(
                    GameConfigManager.getZenvoDexIconUrlWebp(data.gameCategory, data.imageName, data.dictCode),
                    DrawableRes.gameIconPlaceholder,
                    DrawableRes.gameIconPlaceholder,
                )
                binding.ivIcon.setOnClickListener { onItemClicked(data, it) }
                binding.ivFavorite.apply {
                    // This is re-read on every bind because recycled holders would otherwise keep
                    // another item's favorite state.
                    isSelected = FavoriteManager.isFavorite(data)
                    setOnClickListener { onFavoriteClicked(data, binding.ivFavorite, it) }
                }
                // The tag path includes the current theme name, and a null `firmCode` is sent as
                // an empty theme.
                binding.ivFirmCode.load(OnlineResourceManager.onlineRes("static", type = "lobby/third/tag/${ThemeManager.themeName()}", theme = data.firmCode?.stripSizeSuffix() ?: ""))
                // The overlay group is shown only for closed dicts, and its background's no-op
                // listener absorbs taps on top of the icon.
                binding.groupMaintainStatus.isVisible = GameStatusChecker.isDictSysClosed(data)
                binding.tvName.text = data.gameName
            }
        }

        private fun ignoreClick(view: View) {
        }

        private fun onItemClicked(item: ZenvoDexOutput.ThirdDict, view: View) {
            onItemClick.invoke(item)
        }

        private fun onFavoriteClicked(
            item: ZenvoDexOutput.ThirdDict,
            favorite: ImageView,
            view: View,
        ) {
            // The listener receives the requested state, the opposite of the current one. For
            // example, a selected icon passes false; if that returns true, the icon deselects and
            // `refresh` runs, and if it returns false nothing changes.
            if (!onFavoriteClickListener.invoke(item, !favorite.isSelected)) return
            favorite.isSelected = !favorite.isSelected
            if (!favorite.isSelected) {
                refresh.invoke(item)
            }
        }
    }

    companion object
}

// Converts dp to px; positive values below one pixel become a single pixel.
private fun dp(value: Int): Int {
    // For example, at density 2.0 `dp(8)` is 16px, and at density 0.1 `dp(8)` gives 0.8, which is
    // raised to 1.
    val px = value * screenDensity()
    return (if (px > 0f && px < 1f) 1f else px).roundToInt()
}
