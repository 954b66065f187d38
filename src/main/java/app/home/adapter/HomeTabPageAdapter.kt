/*
 * Binds home-tab game-firm entries into a banner list whose layout follows the day or night
 * appearance. onCreateViewHolder inflates the matching binding, sizes it for two spans and wraps
 * it in a holder; onBindViewHolder maps the position into items by modulo and calls that holder's
 * bind. Both holders show hot, official-recommend and certification tags, a background image and
 * styled game info, and open the entry on tap only while a last game code is stored.
 */
package app.home.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import databinding.DayBannerBinding
import databinding.NightBannerBinding
import app.util.display.scaled
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import game.status.GameStatusChecker.isHotFirm
import game.status.GameStatusChecker.isOfficialRecommended
import app.util.PopupManager
import util.postClickTracker
import app.coroutines.setMargins

/**
 * Banner适配器
 */
class HomeTabPageAdapter : AbstractBannerAdapter() {

    /**
     * Day holder marks hot status on the image view itself.
     */
    inner class DayBannerViewHolder(val binding: DayBannerBinding) : BaseBannerHolder(binding.root) {

        /**
         * Any exception is printed and swallowed, so a failure midway leaves the item partly
         * filled with this or older data.
         */
        override fun bind(data: HomeTabPageData) {
            try {
                val gameFirm = data.gameFirm
                binding.ivImage.showHotTag(isHotFirm(gameFirm))
                setBackgroundImage(binding.ivImage, gameFirm)
                binding.vOfficialRecommendTag.apply {
                    isVisible = isOfficialRecommended(data.gameFirm)
                    applyStyle(false, true)
                }
                binding.vCertificationAndMaintainStatusTag.bindCertificationTag(binding.root, gameFirm)
                binding.tvGameBannerInfo.bindGameInfo(
                    binding.clGameBannerLayout,
                    data,
                    AppClassRegistry.customStyleManager.primaryStyle(),
                    AppClassRegistry.customStyleManager.secondaryStyle()
                )

                //打开游戏
                if (GameConfigManager.getLastGameCode().isNotEmpty()) {
                    // The tap is tracked first, then the home-entry opener receives the view's
                    // context and this data.
                    binding.root.setOnClickListener {
                        postClickTracker(it)
                        PopupManager.openZenvoDexFromHome(it.context, data)
                    }
                } else {
                    // Clearing matters because holders are reused: otherwise a holder bound
                    // earlier with a game code would still open that older entry.
                    binding.root.setOnClickListener(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class NightBannerViewHolder(val binding: NightBannerBinding) : BaseBannerHolder(binding.root) {
        /**
         * Runs once per holder at creation, not in bind, because these margins and font size do
         * not depend on data.
         */
        init {
            //卡片(上间距)
            binding.cvGameBannerLayout.apply {
                setMargins(top = 1.scaled<Int>())
            }
            //认证标签(上间距)
            binding.vCertificationAndMaintainStatusTag.apply {
                setMargins(top = 1.scaled<Int>())
            }

            //热门图标（距离右侧间距）
            binding.ivHot.apply {
                setMargins(right = 8.scaled<Int>())
            }

            //游戏信息字体
            binding.tvGameBannerInfo.apply {
                // The size unit is pixels, so the scaled value is used as a pixel size.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.scaled<Float>())
            }
        }

        override fun bind(data: HomeTabPageData) {
            try {
                val gameFirm = data.gameFirm
                //热门图标
                binding.ivHot.apply {
                    // Unlike the day holder, hot status toggles a standalone icon's visibility.
                    this.isVisible = isHotFirm(data.gameFirm)
                }

                //背景图
                setBackgroundImage(binding.ivImage, gameFirm)

                binding.vOfficialRecommendTag.apply {
                    isVisible = isOfficialRecommended(data.gameFirm)
                    applyStyle(false, true)
                }

                //认证标签
                binding.vCertificationAndMaintainStatusTag.bindCertificationTag(binding.root, gameFirm)

                // Game info is laid out against the root here, where the day holder passes its
                // inner constraint layout.
                binding.tvGameBannerInfo.bindGameInfo(
                    binding.root,
                    data,
                    AppClassRegistry.customStyleManager.primaryStyle(),
                    AppClassRegistry.customStyleManager.secondaryStyle()
                )
                //打开游戏
                if (GameConfigManager.getLastGameCode().isNotEmpty()) {
                    binding.root.setOnClickListener {
                        postClickTracker(it)
                        PopupManager.openZenvoDexFromHome(it.context, data)
                    }
                } else {
                    binding.root.setOnClickListener(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The holder type is chosen from the appearance style at creation, not from viewType, so
     * holders made before a style switch keep their old layout.
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseBannerHolder {
        val spanCount = 2
        return when (ThemeManager.currentAppearanceStyle()) {
            AppearanceStyle.DAY -> {
                DayBannerViewHolder(
                    DayBannerBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    ).apply { root.sizeItemView(viewGroup, spanCount) }
                )
            }
            AppearanceStyle.NIGHT -> {
                NightBannerViewHolder(
                    NightBannerBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    ).apply { root.sizeItemView(viewGroup, spanCount) }
                )
            }
            else -> {
                // Any style other than DAY or NIGHT falls back to the day layout.
                DayBannerViewHolder(
                    DayBannerBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    ).apply { root.sizeItemView(viewGroup, spanCount) }
                )
            }
        }
    }

    override fun onBindViewHolder(holder: BaseBannerHolder, position: Int) {
        // Position wraps by item count, so positions past the end repeat the list; with 4 items,
        // position 9 binds items[1].
        holder.bind(items[position % items.size])
    }
}
