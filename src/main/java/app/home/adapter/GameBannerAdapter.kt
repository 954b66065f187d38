/*
 * Builds the home-tab banner of game firms. Each item shows info text, hot, official-recommend and
 * certification/maintenance tags, a background image and a click action. onCreateViewHolder picks
 * a holder from the current appearance style: FirmBannerViewHolder for DAY and any other non-NIGHT
 * style, CardBannerViewHolder for NIGHT. When there is more than one item, getItemCount reports a
 * huge count and bindItem wraps positions back into items with a modulo, so the banner scrolls as
 * a loop. Each holder places its info text by cloning its live ConstraintLayout into a
 * ConstraintSet and moving guidelines to percents picked from a per-firm icon name.
 */
package app.home.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.coroutines.ViewLayoutUtils
import app.game2.GameFirmHelper
import app.home.adapter.AbstractBannerAdapter.BaseBannerHolder
import app.registry.ThemeManager
import app.util.ClickTracker
import app.util.FeatureHidingUtils
import app.util.PopupManager
import app.util.display.DisplayUtils
import databinding.CardBannerBinding
import databinding.FirmBannerBinding
import game.status.GameStatusChecker
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData
import kotlin.math.roundToInt

/**
 * firmCount is fixed at construction. It chooses between the title layout and the per-icon layout
 * in FirmBannerViewHolder.bind, and it is passed to sizeItemView for every inflated item.
 */
class GameBannerAdapter(
    val category: String,
    val firmCount: Int
) : AbstractBannerAdapter() {

    /**
     * The real number of items, used as the divisor in bindItem. When items is empty, getItemCount
     * returns 0, so bindItem is never reached with a zero divisor.
     */
    val dataCount: Int
        get() = items.size

    /**
     * When null, a click opens the popup from PopupManager. When set, the listener receives the
     * firm code instead, as an empty string if the firm or its code is null.
     */
    var onItemClickListener: ((String?) -> Unit)? = null

    /**
     * Day-style holder for the FirmBannerBinding layout. It changes constraints on the inflated
     * layout on every bind, so each bind must fully re-set whatever the previous item changed.
     */
    inner class FirmBannerViewHolder(val binding: FirmBannerBinding) :
        BaseBannerHolder(binding.root) {
        /**
         * Any exception while binding is caught and printed. The view then stays partly bound,
         * perhaps with the previous item's tags or click listener, instead of crashing the list.
         */
        override fun bind(firmBean: HomeTabPageData) {
            val b = binding
            try {
                // With several firms, the info text is centered near the bottom with no title
                // image. With one firm or fewer, its position comes from the per-icon table in
                // bindBannerInfo.
                if (firmCount > 1) {
                    setupTitleLayout(b, firmBean.gameFirm?.getFirmCode())
                } else {
                    bindBannerInfo(
                        b,
                        GameConfigManager.ZenvoDexIconType.HOME,
                        firmBean.gameFirm?.getGameCateCode(),
                        firmBean.gameFirm?.getFirmCode()
                    )
                }

                b.ivImage.showTag(GameStatusChecker.isHotFirm(firmBean.gameFirm))
                setBackgroundImage(b.ivImage, firmBean.gameFirm)

                // GONE rather than INVISIBLE, so a hidden recommend tag takes no space.
                b.vOfficialRecommendTag.setVisibility(if (GameStatusChecker.isOfficialRecommended(firmBean.gameFirm)) View.VISIBLE else View.GONE)
                b.vOfficialRecommendTag.updateStyle(false, true)

                val certification = GameStatusChecker.getCertifiedItemStatus(firmBean.gameFirm)
                // The certification status and the closed flag are passed together, so one tag
                // view shows both.
                b.vCertificationAndMaintainStatusTag.setStatus(certification, GameStatusChecker.isFirmSysClosed(firmBean.gameFirm))

                // The listener is set again on every bind, so a recycled view always acts on the
                // item it now shows.
                b.root.setOnClickListener {
                    onItemClick(firmBean, it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * Both holders route clicks in the same way: the click is tracked first, and then either
         * the default popup opens or the external listener gets the firm code.
         */
        private fun onItemClick(firmBean: HomeTabPageData, view: View) {
            ClickTracker.track(view)
            if (onItemClickListener == null) {
                PopupManager.openZenvoDexFromHome(view.context, firmBean)
            } else {
                onItemClickListener?.invoke(firmBean.gameFirm?.getFirmCode().orEmpty())
            }
        }


        /**
         * Makes the info text and button visible and the title image invisible, which keeps its
         * space. The info text is then centered horizontally and pinned 10dp above the parent's
         * bottom. For example, at density 2.75 the margin is 27.5, which rounds to 28px. The
         * one-pixel clamp only applies below density 0.1.
         */
        fun setupTitleLayout(binding: FirmBannerBinding, firm: String?) {
            FeatureHidingUtils.visible(binding.tvGameBannerInfo)
            FeatureHidingUtils.visible(binding.ivGameBannerBtn)
            FeatureHidingUtils.invisible(binding.ivGameBannerTitle)
            // Cloning the live layout keeps every constraint not touched here. Only the info
            // view's anchors change before applyTo writes them back.
            val set = ConstraintSet()
            set.clone(binding.clGameBannerLayout)

            // START, END and TOP are cleared first. A recycled view bound earlier through
            // bindBannerInfo has its TOP tied to a guideline or anchor, which would fight the new
            // BOTTOM connection.
            set.clear(binding.tvGameBannerInfo.id, ConstraintSet.START)
            set.clear(binding.tvGameBannerInfo.id, ConstraintSet.END)
            set.clear(binding.tvGameBannerInfo.id, ConstraintSet.TOP)
            // 0 is ConstraintSet.PARENT_ID, so the text is centered on the parent.
            set.centerHorizontally(binding.tvGameBannerInfo.id, 0)

            // 10dp in px; sub-pixel sizes are rounded up to one pixel
            set.connect(
                binding.tvGameBannerInfo.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                (10 * DisplayUtils.getDensity()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
            )

            set.applyTo(binding.clGameBannerLayout)

            // The text is filled even when feature hiding then removes the view, so it is ready if
            // the view is shown again.
            binding.tvGameBannerInfo.text =
                GameFirmHelper.buildDebtText(binding.root.context, firm)
            // This check runs after the visible() calls above, so hiding wins. Moving it earlier
            // would let those calls undo it.
            if (AppConfigManager.isFeaturesHiding()) {
                FeatureHidingUtils.gone(binding.tvGameBannerInfo)
                FeatureHidingUtils.gone(binding.ivGameBannerBtn)
            }
        }


        /**
         * First resets the visibility of the info, button, layout and titles, then anchors the
         * info under vInfoAnchor. After that, every branch of the table, the default included,
         * calls applyBannerLayout. The net result is that the title image ends invisible and the
         * info top is tied to the horizontal guideline.
         */
        fun bindBannerInfo(
            binding: FirmBannerBinding,
            iconType: GameConfigManager.ZenvoDexIconType?,
            gameCateCode: String?,
            gameFirmCode: String?
        ) {
            FeatureHidingUtils.visible(binding.tvGameBannerInfo)
            FeatureHidingUtils.visible(binding.ivGameBannerBtn)
            FeatureHidingUtils.visible(binding.clGameBannerLayout)
            FeatureHidingUtils.visible(binding.ivGameBannerTitle)
            FeatureHidingUtils.invisible(binding.ivGameBannerTitleRight)
            connectInfoToBanner(binding, binding.clGameBannerLayout)

            // The icon name is looked up locally from the icon type, category code and firm code.
            // A null or unlisted name falls to the else branch.
            val gameStbleName = GameConfigManager.getZenvoDexIconNameFromLocal(
                iconType,
                gameCateCode,
                gameFirmCode
            )
            // The first number is the horizontal guideline percent: 0.4412 for most names, 0.4118
            // for the qp_ names after qp_km. The second is the vertical guideline percent, which
            // clusters near 0.28 or near 0.69–0.73. For example, "qp_kx" puts the guidelines at
            // 41.18% and 27.70%. An unknown name gets 0.4412 and 0.6913.
            when (gameStbleName) {
                "esport_esportsbull" -> applyBannerLayout(binding, 0.4412f, 0.6777f)
                "esport_apep" -> applyBannerLayout(binding, 0.4412f, 0.6777f)
                "esport_sbes" -> applyBannerLayout(binding, 0.4412f, 0.2866f)

                "sp_xj188" -> applyBannerLayout(binding, 0.4412f, 0.6913f)
                "sp_sportsbook" -> applyBannerLayout(binding, 0.4412f, 0.6913f)
                "sp_virtualsports" -> applyBannerLayout(binding, 0.4412f, 0.6913f)
                "sp_imsb" -> applyBannerLayout(binding, 0.4412f, 0.6913f)
                "sp_tf" -> applyBannerLayout(binding, 0.4412f, 0.6913f)
                "sp_sbty" -> applyBannerLayout(binding, 0.4412f, 0.6913f)

                "sp_cgsp" -> applyBannerLayout(binding, 0.4412f, 0.2754f)
                "sp_61" -> applyBannerLayout(binding, 0.4412f, 0.2754f)

                "sp_fb" -> applyBannerLayout(binding, 0.4412f, 0.2754f)
                "sp_newug" -> applyBannerLayout(binding, 0.4412f, 0.2768f)
                "sp_cr" -> applyBannerLayout(binding, 0.4412f, 0.2797f)
                "sp_esportsbull" -> applyBannerLayout(binding, 0.4412f, 0.2768f)
                "sp_ksbe" -> applyBannerLayout(binding, 0.4412f, 0.2768f)
                "esport_tf" -> applyBannerLayout(binding, 0.4412f, 0.2866f)
                "esport_dbesport" -> applyBannerLayout(binding, 0.4412f, 0.6777f)

                "sp_sbta" -> applyBannerLayout(binding, 0.4412f, 0.6942f)
                "sp_64" -> applyBannerLayout(binding, 0.4412f, 0.6942f)
                "sp_cmd" -> applyBannerLayout(binding, 0.4412f, 0.6942f)

                "by_jilifish" -> applyBannerLayout(binding, 0.4412f, 0.2942f)
                "by_7" -> applyBannerLayout(binding, 0.4412f, 0.7116f)
                "by_65" -> applyBannerLayout(binding, 0.4412f, 0.2942f)
                "by_66" -> applyBannerLayout(binding, 0.4412f, 0.7072f)
                "by_yl" -> applyBannerLayout(binding, 0.4412f, 0.2913f)

                "by_splusfish" -> applyBannerLayout(binding, 0.4412f, 0.2942f)
                "by_fcfish" -> applyBannerLayout(binding, 0.4412f, 0.2942f)
                "by_acewinfish" -> applyBannerLayout(binding, 0.4412f, 0.7072f)
                "by_hunter" -> applyBannerLayout(binding, 0.4412f, 0.2942f)
                "by_jilifish_s" -> applyBannerLayout(binding, 0.4412f, 0.2942f)
                "by_tpfish" -> applyBannerLayout(binding, 0.4412f, 0.7072f)
                "by_ksby" -> applyBannerLayout(binding, 0.4412f, 0.2942f)
                "by_dsfish" -> applyBannerLayout(binding, 0.4412f, 0.2942f)

                "dj_eg" -> applyBannerLayout(binding, 0.4412f, 0.2884f)
                "dj_sv128" -> applyBannerLayout(binding, 0.4412f, 0.6928f)
                "dj_ds88" -> applyBannerLayout(binding, 0.4412f, 0.6873f)
                "dj_ws168" -> applyBannerLayout(binding, 0.4412f, 0.6942f)
                "dj_ga28" -> applyBannerLayout(binding, 0.4412f, 0.2884f)
                "dj_odin" -> applyBannerLayout(binding, 0.4412f, 0.2875f)
                "dj_wcf888" -> applyBannerLayout(binding, 0.4412f, 0.2884f)

                "qp_km" -> applyBannerLayout(binding, 0.4412f, 0.2783f)
                "qp_kx" -> applyBannerLayout(binding, 0.4118f, 0.2770f)
                "qp_ky" -> applyBannerLayout(binding, 0.4118f, 0.2638f)
                "qp_mp" -> applyBannerLayout(binding, 0.4118f, 0.7261f)
                "qp_v8" -> applyBannerLayout(binding, 0.4118f, 0.7217f)
                "qp_leg" -> applyBannerLayout(binding, 0.4118f, 0.7217f)
                "qp_cgqp" -> applyBannerLayout(binding, 0.4118f, 0.2736f)
                "qp_ksqp" -> applyBannerLayout(binding, 0.4118f, 0.2783f)
                "qp_boleqp" -> applyBannerLayout(binding, 0.4118f, 0.7275f)
                "qp_pokerq" -> applyBannerLayout(binding, 0.4118f, 0.2884f)

                "sp_vplobby" -> applyBannerLayout(binding, 0.4412f, 0.6899f)
                else -> applyBannerLayout(binding, 0.4412f, 0.6913f)
            }

            // The info text is built from the firm code only; the category code plays no part in
            // it.
            binding.tvGameBannerInfo.text =
                GameFirmHelper.buildDebtText(binding.root.context, gameFirmCode)
            // Runs last, after the visibility resets at the top of the method, so hiding always
            // wins.
            if (AppConfigManager.isFeaturesHiding()) {
                FeatureHidingUtils.gone(binding.tvGameBannerInfo)
                FeatureHidingUtils.gone(binding.ivGameBannerBtn)
            }
        }

        /**
         * Hides the title image, ties the info top to the horizontal guideline, then moves both
         * guidelines. The constraint must exist before the guideline moves for the text to follow
         * it.
         */
        fun applyBannerLayout(
            binding: FirmBannerBinding,
            infoHpercent: Float,
            infoVpercent: Float
        ) {
            FeatureHidingUtils.invisible(binding.ivGameBannerTitle)
            connectInfoToBanner(binding, binding.clGameBannerLayout, true)
            setGuidelinePercents(binding, infoHpercent, infoVpercent)
        }

        /**
         * The horizontal guideline is always set. The vertical one is set only for a positive
         * percent, so 0 or a negative value keeps whatever percent the view already has, which on
         * a recycled view is the previous item's.
         */
        fun setGuidelinePercents(
            binding: FirmBannerBinding,
            infoHpercent: Float,
            infoVpercent: Float
        ) {
            binding.glInfoHorizontal.setGuidelinePercent(infoHpercent)
            if (infoVpercent > 0) {
                binding.glInfoVertical.setGuidelinePercent(infoVpercent)
            }
        }

        /**
         * Builds a fresh ConstraintSet from the layout each call. Only the info text's TOP
         * changes: it goes under the horizontal guideline when isFullWidthBanner is true,
         * otherwise under vInfoAnchor.
         */
        fun connectInfoToBanner(
            binding: FirmBannerBinding,
            mainLayout: ConstraintLayout,
            isFullWidthBanner: Boolean = false
        ) {
            val c = ConstraintSet()
            c.clone(mainLayout)
            if (isFullWidthBanner) {
                c.connect(
                    binding.tvGameBannerInfo.id,
                    ConstraintSet.TOP,
                    binding.glInfoHorizontal.id,
                    ConstraintSet.BOTTOM
                )
            } else {
                c.connect(
                    binding.tvGameBannerInfo.id,
                    ConstraintSet.TOP,
                    binding.vInfoAnchor.id,
                    ConstraintSet.BOTTOM
                )
            }
            c.applyTo(mainLayout)
        }
    }


    /**
     * Night-style holder for the CardBannerBinding layout. Its paddings and text size are fixed
     * once at creation, and its info text stays under vInfoAnchor.
     */
    inner class CardBannerViewHolder(val binding: CardBannerBinding) :
        BaseBannerHolder(binding.root) {

        private fun onItemClick(firmBean: HomeTabPageData, view: View) {
            ClickTracker.track(view)
            if (onItemClickListener == null) {
                PopupManager.openZenvoDexFromHome(view.context, firmBean)
            } else {
                onItemClickListener?.invoke(firmBean.gameFirm?.getFirmCode().orEmpty())
            }
        }

        /**
         * Runs once per holder, not per bind, so these pixel sizes follow the density at creation.
         * At density 3, both top paddings are 3px, the hot icon's right padding is 24px and the
         * text is 30px. At density 0.5, 1dp gives 0.5, which is clamped to 1px.
         */
        init {
            // dp values in px; sub-pixel sizes are rounded up to one pixel
            ViewLayoutUtils.updatePadding(
                binding.cvGameBannerLayout,
                top = (1 * DisplayUtils.getDensity()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
            )
            ViewLayoutUtils.updatePadding(
                binding.vCertificationAndMaintainStatusTag,
                top = (1 * DisplayUtils.getDensity()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
            )
            ViewLayoutUtils.updatePadding(
                binding.ivHot,
                right = (8 * DisplayUtils.getDensity()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
            )
            // The size is given in PX from density alone, so it is a fixed 10dp and does not scale
            // with the user's font-size setting.
            binding.tvGameBannerInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * DisplayUtils.getDensity())
        }

        /**
         * Unlike the day holder, this holder ignores firmCount and always uses the per-icon
         * placement.
         */
        override fun bind(firmBean: HomeTabPageData) {
            val b = binding
            try {
                bindBannerInfo(
                    b,
                    GameConfigManager.ZenvoDexIconType.HOME,
                    firmBean.gameFirm?.getGameCateCode(),
                    firmBean.gameFirm?.getFirmCode()
                )

                // The hot mark here is a separate view toggled between VISIBLE and GONE, where the
                // day holder calls showTag on the image.
                b.ivHot.setVisibility(if (GameStatusChecker.isHotFirm(firmBean.gameFirm)) View.VISIBLE else View.GONE)
                setBackgroundImage(b.ivImage, firmBean.gameFirm)

                b.vOfficialRecommendTag.setVisibility(if (GameStatusChecker.isOfficialRecommended(firmBean.gameFirm)) View.VISIBLE else View.GONE)
                b.vOfficialRecommendTag.updateStyle(false, true)

                val certification = GameStatusChecker.getCertifiedItemStatus(firmBean.gameFirm)
                b.vCertificationAndMaintainStatusTag.setStatus(certification, GameStatusChecker.isFirmSysClosed(firmBean.gameFirm))

                b.root.setOnClickListener {
                    onItemClick(firmBean, it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Resets visibility, anchors the info under vInfoAnchor, and only moves the guidelines per
         * icon name. Unlisted names hide both title images and the info text. The reset at the top
         * brings them back when a recycled view later binds a listed name.
         */
        fun bindBannerInfo(
            binding: CardBannerBinding,
            iconType: GameConfigManager.ZenvoDexIconType?,
            gameCateCode: String?,
            gameFirmCode: String?
        ) {
            FeatureHidingUtils.visible(binding.tvGameBannerInfo)
            FeatureHidingUtils.visible(binding.clGameBannerLayout)
            FeatureHidingUtils.visible(binding.ivGameBannerTitle)
            FeatureHidingUtils.invisible(binding.ivGameBannerTitleRight)
            // The default argument keeps the info under vInfoAnchor; no branch below switches it
            // to the guideline.
            connectInfoToBanner(binding, binding.clGameBannerLayout)

            val gameStbleName = GameConfigManager.getZenvoDexIconNameFromLocal(
                iconType,
                gameCateCode,
                gameFirmCode
            )
            // The horizontal percent is always 0.46. The vertical percent depends on the name
            // group: esport 0.7986, sp 0.8299, by 0.8014, dj 0.15, qp 0.2037. Names absent here,
            // such as "esport_apep", "dj_eg" or "by_splusfish", go to else.
            when (gameStbleName) {

                "esport_esportsbull" -> setGuidelinePercents(binding, 0.46f, 0.7986f)
                "esport_tf" -> setGuidelinePercents(binding, 0.46f, 0.7986f)

                "sp_cgsp" -> setGuidelinePercents(binding, 0.46f, 0.8299f)
                "sp_61" -> setGuidelinePercents(binding, 0.46f, 0.8299f)
                "sp_imsb" -> setGuidelinePercents(binding, 0.46f, 0.8299f)
                "sp_sportsbook" -> setGuidelinePercents(binding, 0.46f, 0.8299f)
                "sp_fb" -> setGuidelinePercents(binding, 0.46f, 0.8299f)
                "sp_tf" -> setGuidelinePercents(binding, 0.46f, 0.8299f)
                "sp_newug" -> setGuidelinePercents(binding, 0.46f, 0.8299f)
                "sp_ksbe" -> setGuidelinePercents(binding, 0.46f, 0.8299f)
                "sp_sbty" -> setGuidelinePercents(binding, 0.46f, 0.8299f)
                "sp_cr" -> setGuidelinePercents(binding, 0.46f, 0.8299f)
                "sp_64" -> setGuidelinePercents(binding, 0.46f, 0.8299f)
                "sp_esportsbull" -> setGuidelinePercents(binding, 0.46f, 0.8299f)
                "sp_sbta" -> setGuidelinePercents(binding, 0.46f, 0.8299f)
                "sp_cmd" -> setGuidelinePercents(binding, 0.46f, 0.8299f)
                "sp_virtualsports" -> setGuidelinePercents(binding, 0.46f, 0.8299f)
                "sp_vplobby" -> setGuidelinePercents(binding, 0.46f, 0.8299f)

                "by_jilifish" -> setGuidelinePercents(binding, 0.4600f, 0.8014f)
                "by_7" -> setGuidelinePercents(binding, 0.4600f, 0.8014f)
                "by_65" -> setGuidelinePercents(binding, 0.4600f, 0.8014f)
                "by_66" -> setGuidelinePercents(binding, 0.4600f, 0.8014f)
                "by_yl" -> setGuidelinePercents(binding, 0.4600f, 0.8014f)
                "by_fcfish" -> setGuidelinePercents(binding, 0.4600f, 0.8014f)
                "by_acewinfish" -> setGuidelinePercents(binding, 0.4600f, 0.8014f)
                "by_tpfish" -> setGuidelinePercents(binding, 0.4600f, 0.8014f)
                "by_ksby" -> setGuidelinePercents(binding, 0.4600f, 0.8014f)

                "dj_odin" -> setGuidelinePercents(binding, 0.46f, 0.15f)
                "dj_ds88" -> setGuidelinePercents(binding, 0.46f, 0.15f)
                "dj_ws168" -> setGuidelinePercents(binding, 0.46f, 0.15f)
                "dj_ga28" -> setGuidelinePercents(binding, 0.46f, 0.15f)
                "dj_sv128" -> setGuidelinePercents(binding, 0.46f, 0.15f)

                "qp_km" -> setGuidelinePercents(binding, 0.46f, 0.2037f)
                "qp_kx" -> setGuidelinePercents(binding, 0.46f, 0.2037f)
                "qp_ky" -> setGuidelinePercents(binding, 0.46f, 0.2037f)
                "qp_mp" -> setGuidelinePercents(binding, 0.46f, 0.2037f)
                "qp_v8" -> setGuidelinePercents(binding, 0.46f, 0.2037f)
                "qp_leg" -> setGuidelinePercents(binding, 0.46f, 0.2037f)
                "qp_cgqp" -> setGuidelinePercents(binding, 0.46f, 0.2037f)
                "qp_ksqp" -> setGuidelinePercents(binding, 0.46f, 0.2037f)
                "qp_boleqp" -> setGuidelinePercents(binding, 0.46f, 0.2037f)

                else -> {
                    // GONE frees the space these views took, so the banner shows only its image
                    // and tags.
                    FeatureHidingUtils.gone(binding.ivGameBannerTitleRight)
                    FeatureHidingUtils.gone(binding.ivGameBannerTitle)
                    FeatureHidingUtils.gone(binding.tvGameBannerInfo)
                }
            }

            // Set in every branch, including else, where the view is already gone.
            binding.tvGameBannerInfo.text = GameFirmHelper.buildDebtText(
                binding.root.context,
                gameFirmCode
            )
            // Applied after every visibility change above, so hiding always wins.
            if (AppConfigManager.isFeaturesHiding()) {
                FeatureHidingUtils.gone(binding.tvGameBannerInfo)
            }
        }

        /**
         * Same rule as the day holder: a non-positive vertical percent leaves that guideline where
         * it was.
         */
        fun setGuidelinePercents(
            binding: CardBannerBinding,
            nameHPercent: Float,
            nameVPercent: Float
        ) {
            binding.glInfoHorizontal.setGuidelinePercent(nameHPercent)
            if (nameVPercent > 0) {
                binding.glInfoVertical.setGuidelinePercent(nameVPercent)
            }
        }

        /**
         * Clones the current layout and rewrites only the info text's TOP connection: to the
         * horizontal guideline when isFullWidthBanner is true, otherwise to vInfoAnchor.
         */
        fun connectInfoToBanner(
            binding: CardBannerBinding,
            mainLayout: ConstraintLayout,
            isFullWidthBanner: Boolean = false
        ) {
            val c = ConstraintSet()
            c.clone(mainLayout)
            if (isFullWidthBanner) {
                c.connect(
                    binding.tvGameBannerInfo.id,
                    ConstraintSet.TOP,
                    binding.glInfoHorizontal.id,
                    ConstraintSet.BOTTOM
                )
            } else {
                c.connect(
                    binding.tvGameBannerInfo.id,
                    ConstraintSet.TOP,
                    binding.vInfoAnchor.id,
                    ConstraintSet.BOTTOM
                )
            }
            c.applyTo(mainLayout)
        }
    }

    /**
     * With 0 or 1 items, the real size is returned and nothing loops. With more, Int.MAX_VALUE
     * lets the banner keep scrolling, and bindItem maps each position back. For example, with 3
     * items, position 7 shows items[1].
     */
    override fun getItemCount(): Int {
        return if (dataCount <= 1) items.size else Int.MAX_VALUE
    }

    /**
     * position % dataCount turns any adapter position into a valid index. This relies on dataCount
     * being non-zero, which getItemCount ensures by returning 0 for empty data.
     */
    fun bindItem(holder: BaseBannerHolder, position: Int) {
        // Holders of any other type are left unbound.
        when (holder) {
            is FirmBannerViewHolder -> {
                holder.bind(items[position % dataCount])
            }

            is CardBannerViewHolder -> {
                holder.bind(items[position % dataCount])
            }
        }
    }

    /**
     * viewType is ignored, and the style is read when a holder is created. Holders made before a
     * style change keep their layout until they are recreated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBannerHolder {
        return when (ThemeManager.getAppearanceStyle()) {
            AppearanceStyle.DAY -> {
                FirmBannerViewHolder(
                    inflateFirmBinding(
                        parent,
                        this,
                        firmCount
                    )
                )
            }

            AppearanceStyle.NIGHT -> {
                CardBannerViewHolder(
                    inflateCardBinding(
                        parent,
                        this,
                        firmCount
                    )
                )
            }

            else -> FirmBannerViewHolder(
                inflateFirmBinding(
                    parent,
                    this,
                    firmCount
                )
            )
        }
    }

    /**
     * All binding goes through bindItem, so the modulo mapping applies to every position.
     */
    override fun onBindViewHolder(holder: BaseBannerHolder, position: Int) {
        bindItem(holder, position)
    }

    companion object {
        /**
         * Inflates without attaching to the parent, as the RecyclerView attaches the view itself,
         * then lets sizeItemView size the root for the parent and firmCount before it is used.
         */
        private fun inflateFirmBinding(
            parent: ViewGroup,
            adapter: GameBannerAdapter,
            firmCount: Int
        ): FirmBannerBinding {
            val firmBinding =
                FirmBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            adapter.sizeItemView(firmBinding.root, parent, firmCount)
            return firmBinding
        }

        /**
         * Same steps as inflateFirmBinding, for the night card layout.
         */
        private fun inflateCardBinding(
            parent: ViewGroup,
            adapter: GameBannerAdapter,
            firmCount: Int
        ): CardBannerBinding {
            val cardBinding = CardBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            adapter.sizeItemView(cardBinding.root, parent, firmCount)
            return cardBinding
        }

    }
}
