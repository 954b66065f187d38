/*
 * Renders game-firm banner cards in a day or a night layout, chosen by the appearance style when
 * each view is created. Every card is sized for two columns. onBindViewHolder wraps the endless
 * position onto the data and hands the item to the holder's bind. Both holders fill in the hot and
 * official-recommend markers, the icon, the certification tag and the info text through the base
 * helpers. They then attach a click listener only when GameConfigManager.lastGameCode is non-empty
 * and the firm's system is not closed. Clicks are tracked first, then forwarded to clickListener
 * with the firm code while isClickEnabled is true.
 */
package app.home.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.coroutines.setMargins
import databinding.DayBannerBinding as BannerDayBinding
import databinding.NightBannerBinding as BannerNightBinding
import game.status.GameStatusChecker
import app.listener.CancelListener
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import app.util.ClickTracker
import app.util.display.dp
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData

class GameBannerAdapter2 : AbstractBannerAdapter() {

    /**
     * Defaults to a listener that does nothing. Setting it to null makes clicks do nothing apart
     * from tracking, because of the safe call.
     */
    var clickListener: CancelListener<String?>? = DefaultFirmClickListener()
    private var isClickEnabled = true

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): AbstractBannerAdapter.BaseBannerHolder {
        // The style is read only at creation, so existing holders keep their layout after a style
        // change. Styles other than DAY and NIGHT fall back to the day layout.
        return when (ThemeManager.AppContextHolder.getAppearanceStyle()) {
            AppearanceStyle.DAY -> DayBannerHolder(viewGroup.createDayBinding(this))
            AppearanceStyle.NIGHT -> NightBannerHolder(viewGroup.createNightBinding(this))
            else -> DayBannerHolder(viewGroup.createDayBinding(this))
        }
    }

    override fun onBindViewHolder(holder: AbstractBannerAdapter.BaseBannerHolder, position: Int) {
        // The position wraps onto the data: with 5 items, position 12 binds items[2].
        holder.bind(items[position % items.size])
    }

    inner class DayBannerHolder(private val binding: BannerDayBinding) :
        BaseBannerHolder(binding.root) {

        override fun bind(data: HomeTabPageData) {
            // Any exception stops the remaining steps for this card and is only printed, so later
            // steps such as the click setup are skipped for that bind.
            try {
                val firm = data.gameFirm

                // In the day layout the hot marker is drawn on the image view itself. The night
                // layout uses a separate ivHot view instead.
                binding.ivImage.showHotTag(GameStatusChecker.isHotFirm(firm))

                setBackgroundImage(
                    tagImageView = binding.ivImage,
                    firm = firm
                )

                // The binding declares this view nullable. The !! throws if it is absent, which
                // the surrounding catch turns into a logged stop.
                binding.vOfficialRecommendTag!!.apply {
                    isVisible = GameStatusChecker.isOfficialRecommended(data.gameFirm)
                    applyStyle(
                        isShowCollectionBtn = false,
                        shouldUseCircularMask = true
                    )
                }

                bindCertificationTag(
                    view = binding.vCertificationAndMaintainStatusTag,
                    rootView = binding.root,
                    firm = firm
                )

                bindGameInfo(
                    textView = binding.tvGameBannerInfo,
                    constraintLayout = binding.clGameBannerLayout,
                    data = data,
                    alignment = AppClassRegistry.customStyleManager.homeInfoAlignment(),
                    homeInfoTextShlSize = AppClassRegistry.customStyleManager.homeInfoTextSize()
                )

                // hasConfig is true when the firm's system is closed. If either condition fails,
                // the listener is cleared so a recycled view does not keep the previous item's
                // click.
                val canGo = GameConfigManager.lastGameCode.isNotEmpty()
                val hasConfig = GameStatusChecker.isFirmSysClosed(firm)
                if (canGo && !hasConfig) {
                    itemView.setOnClickListener { view ->
                        ClickTracker.trackClick(view)
                        // The click is tracked even while clicks are disabled.
                        if (!isClickEnabled) return@setOnClickListener
                        // Forwards the firm captured when this card was bound.
                        clickListener?.onFirmSelected(firm?.firmCode)
                    }
                } else {
                    itemView.setOnClickListener(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    inner class NightBannerHolder(private val binding: BannerNightBinding) :
        BaseBannerHolder(binding.root) {

        init {
            // These run once per holder, not once per bind, so the adjusted margins and text size
            // persist across recycling.
            binding.cvGameBannerLayout.setMargins(top = 1.dp)
            binding.vCertificationAndMaintainStatusTag.setMargins(top = 1.dp)
            binding.ivHot.setMargins(end = 8.dp)
            // 10.dp is already in pixels, so the text size uses the pixel unit.
            binding.tvGameBannerInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.dp)
        }

        override fun bind(data: HomeTabPageData) {
            try {
                val firm = data.gameFirm

                binding.ivHot.isVisible = GameStatusChecker.isHotFirm(data.gameFirm)

                setBackgroundImage(
                    tagImageView = binding.ivImage,
                    firm = firm
                )

                binding.vOfficialRecommendTag!!.apply {
                    isVisible = GameStatusChecker.isOfficialRecommended(data.gameFirm)
                    applyStyle(
                        isShowCollectionBtn = false,
                        shouldUseCircularMask = true
                    )
                }

                bindCertificationTag(
                    view = binding.vCertificationAndMaintainStatusTag,
                    rootView = binding.root,
                    firm = firm
                )

                // The night layout passes its root as the ConstraintLayout, unlike the day layout,
                // which passes a nested view.
                bindGameInfo(
                    textView = binding.tvGameBannerInfo,
                    constraintLayout = binding.root,
                    data = data,
                    alignment = AppClassRegistry.customStyleManager.homeInfoAlignment(),
                    homeInfoTextShlSize = AppClassRegistry.customStyleManager.homeInfoTextSize()
                )

                val canGo = GameConfigManager.lastGameCode.isNotEmpty()
                val hasConfig = GameStatusChecker.isFirmSysClosed(firm)
                if (canGo && !hasConfig) {
                    itemView.setOnClickListener { view ->
                        ClickTracker.trackClick(view)
                        if (!isClickEnabled) return@setOnClickListener
                        clickListener?.onFirmSelected(data.gameFirm?.firmCode)
                    }
                } else {
                    itemView.setOnClickListener(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A no-op default so an adapter whose caller sets no listener still builds working click
     * handlers.
     */
    class DefaultFirmClickListener : CancelListener<String?> {

        override fun onFirmSelected(firmCode: String?) {}
    }

    companion object {
        /**
         * onCreateViewHolder never overrides spanCount, so every card is (parent width -
         * dpToPx(10)) / 2 wide and 136dp tall. The binding is inflated without attaching, leaving
         * it to the RecyclerView to add the view.
         */
        private fun ViewGroup.createDayBinding(
            adapter: GameBannerAdapter2,
            spanCount: Int = 2
        ): BannerDayBinding {
            return BannerDayBinding.inflate(LayoutInflater.from(context), this, false)
                .apply { adapter.sizeItemView(root, this@createDayBinding, spanCount) }
        }

        /**
         * Night cards get the same two-column sizing as day cards.
         */
        private fun ViewGroup.createNightBinding(
            adapter: GameBannerAdapter2,
            spanCount: Int = 2
        ): BannerNightBinding {
            return BannerNightBinding.inflate(LayoutInflater.from(context), this, false)
                .apply { adapter.sizeItemView(root, this@createNightBinding, spanCount) }
        }
    }

}
