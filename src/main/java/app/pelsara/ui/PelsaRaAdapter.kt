/*
 * Shows a list of PelsaRa entries in a RecyclerView, each row with an image, a name and a tappable
 * status button. setItems replaces the backing list, and the view holder reads that same list both
 * when binding and when its button is clicked. Sizes, fonts and weights are set once per holder in
 * init, with a separate look when the skin code is "ph", while bind sets each item's button
 * colors, label, name and image. Callers assign onItemClick to learn which item's button was
 * tapped.
 */
package app.pelsara.ui

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import org.sytavik.wbpalmstar.uex11818.base.R
import app.binding.PelsaRaItemBinding
import app.coroutines.getColorOrNull
import app.util.loadImage
import app.coroutines.setMargin
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import app.coroutines.toFileName
import app.registry.AppContextHolder
import app.util.ClickTracker
import app.util.display.dp
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import game.status.GameStatusChecker.getFirmStatusByCode
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.PelsaRa
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.PelsaRaType

class PelsaRaAdapter : RecyclerView.Adapter<PelsaRaAdapter.PelsaRaViewHolder>() {

    /**
     * Shared with every holder; positions from bind and from the click listener index straight
     * into it.
     */
    private val items = mutableListOf<PelsaRa>()
    /**
     * Defaults to doing nothing, so taps are ignored until a caller assigns a handler.
     */
    var onItemClick: (PelsaRa) -> Unit = { }

    /**
     * Copies data into items instead of keeping the caller's list, and notifyDataSetChanged
     * rebinds every visible row because no per-item diff is computed.
     */
    fun setItems(data: List<PelsaRa>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PelsaRaViewHolder {
        val binding = PelsaRaItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PelsaRaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PelsaRaViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Declared inner so it can read items and onItemClick of the enclosing adapter.
     */
    inner class PelsaRaViewHolder(
        private val binding: PelsaRaItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs once per created holder, not per bind, so only styling that is the same for every
         * item belongs here; anything that varies by item must be set in bind, because recycled
         * views keep whatever the last bind left.
         */
        init {
            binding.root.setSize(height = 80.dp<Int>())
            binding.ivGame.apply {
                setSize(56.dp<Int>(), 56.dp<Int>())
                setMargin(start = 16.dp<Int>())
            }
            binding.tvName.apply {
                if (AppContextHolder.getSkinCode() == "ph") {
                    setTextColorByName(addAppearanceSuffix("ph_primary_text"))
                    val font = ResourcesCompat.getFont(context, R.font.ph_font)
                    // Numeric font weights are only available from API 28
                    if (Build.VERSION.SDK_INT >= 28) {
                        typeface = Typeface.create(font, 590, false)
                    } else {
                        setTypeface(font, Typeface.BOLD)
                    }
                } else {
                    setTextColorByName("mission_center_primary_text_color")
                    if (Build.VERSION.SDK_INT >= 28) {
                        // Passing the view's current typeface keeps its family and changes only
                        // the weight, 600 here against 500 for the status label.
                        typeface = Typeface.create(typeface, 600, false)
                    } else {
                        setTypeface(null, Typeface.BOLD)
                    }
                }
                setMargin(start = 12.dp<Int>(), end = 12.dp<Int>())
                // With COMPLEX_UNIT_PX the value is taken as raw pixels, so the size comes wholly
                // from the dp<Float>() result.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
            }
            binding.icon.apply {
                setSize(height = 24.dp<Int>())
                // Corners of 12dp on a 24dp-tall button round off both ends; bind also sets a
                // background drawable with its own radius of 12 or 16dp.
                shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCorners(CornerFamily.ROUNDED, 12.dp<Float>())
                    .build()
                setOnClickListener { view ->
                    val position = bindingAdapterPosition
                    // bindingAdapterPosition is NO_POSITION while the row is being removed or the
                    // data changed and is not yet laid out; returning early avoids indexing items
                    // with -1.
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    ClickTracker.trackClick(view)
                    // Maintenance rows disable this view in bind, and a disabled view does not
                    // respond to taps, so only other rows reach this call.
                    onItemClick(items[position])
                }
            }
            binding.tvStatus.apply {
                if (AppContextHolder.getSkinCode() == "ph") {
                    // The minimum width keeps short labels from shrinking the button: 69dp for the
                    // "ph" skin, 64dp otherwise.
                    minimumWidth = 69.dp<Int>()
                    val font = ResourcesCompat.getFont(context, R.font.ph_font)
                    if (Build.VERSION.SDK_INT >= 28) {
                        typeface = Typeface.create(font, 590, false)
                    } else {
                        setTypeface(font, Typeface.BOLD)
                    }
                } else {
                    minimumWidth = 64.dp<Int>()
                    if (Build.VERSION.SDK_INT >= 28) {
                        typeface = Typeface.create(typeface, 500, false)
                    } else {
                        setTypeface(null, Typeface.BOLD)
                    }
                }
                setMargin(end = 4.dp<Int>())
                setPadding(6.dp<Int>(), 0, 6.dp<Int>(), 0)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
            }
        }

        fun bind(position: Int) {
            val item = items[position]
            val icon = binding.icon
            // Reset on every bind because a recycled holder may come from a maintenance row that
            // was disabled.
            icon.isEnabled = true
            // A new drawable per bind keeps rows from sharing and changing one background.
            val state = GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                shape = GradientDrawable.RECTANGLE
            }
            // Default label; only the maintenance branch replaces it.
            binding.tvStatus.text = binding.root.context.getString(R.string.txt_buy)
            val status = getFirmStatusByCode(item.firmCode)
            // Only MAINTENANCE changes the look; every other status returned for the firm code
            // gets the buy styling.
            if (status == SwitchStatus.MAINTENANCE) {
                icon.isEnabled = false
                state.cornerRadius = 16.dp<Float>()
                if (AppContextHolder.getSkinCode() == "ph") {
                    // setColor gives a solid fill, whereas assigning colors with the LEFT_RIGHT
                    // orientation draws a horizontal gradient from the first color to the second.
                    state.setColor(
                        icon.context.getColorOrNull(addAppearanceSuffix("ph_all_service_selected_bg")) ?: 0
                    )
                } else {
                    state.colors = intArrayOf(
                        icon.context.getColor(R.color.gradient_cancel_left),
                        icon.context.getColor(R.color.gradient_cancel_right)
                    )
                }
                icon.background = state
                binding.tvStatus.text = binding.root.context.getString(R.string.fast_order_maintenance)
                binding.tvStatus.apply {
                    if (AppContextHolder.getSkinCode() == "ph") {
                        setTextColorByName(addAppearanceSuffix("ph_tertiary_text"))
                    } else {
                        setTextColor(Color.WHITE)
                    }
                }
            } else {
                state.cornerRadius = 12.dp<Float>()
                state.colors = if (AppContextHolder.getSkinCode() == "ph") {
                    intArrayOf(
                        icon.context.getColor(R.color.brand_active_tab_background_start),
                        icon.context.getColor(R.color.brand_active_tab_background_end)
                    )
                } else {
                    intArrayOf(
                        icon.context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_left")) ?: 0,
                        icon.context.getColorOrNull(addSkinColorSuffix("points_mall_btn_gradient_right")) ?: 0
                    )
                }
                icon.background = state
                // Set on every non-maintenance bind so a recycled row that last showed the "ph"
                // maintenance text color gets white back.
                binding.tvStatus.setTextColor(Color.WHITE)
            }
            if (item.pelsaRaType == PelsaRaType.LOTTERY) {
                // Lottery entries look up their name and icon by gameId; if the game data is not
                // loaded or no game matches, gameInfo is null, the name is set to null and the
                // icon lookup gets null code and selfOpen, with the football placeholder.
                val gameInfo = GameConfigManager.navGameInfoData?.games?.find { it.gameId == item.gameId }
                binding.tvName.text = gameInfo?.name
                binding.ivGame.loadImage(GameConfigManager.getGameLobbyContentIcon(gameInfo?.code, gameInfo?.selfOpen), placeholder = R.mipmap.default_football)
            } else {
                binding.tvName.text = item.firmName
                // Other types use the firm's own name and a logo path built from firmCode; the
                // folder is "logo/zh" when xLang is "zh" and "logo/common" for any other value, so
                // "en" gives "logo/common".
                binding.ivGame.loadImage(OnlineResourceManager.staticTaskCenter(item.firmCode.toFileName(), "logo/${if (AppConfigManager.xLang != "zh") "common" else "zh"}"))
            }
        }
    }
}
