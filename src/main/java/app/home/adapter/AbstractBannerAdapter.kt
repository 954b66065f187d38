/*
 * Backs a home-screen banner list that scrolls endlessly over a list of HomeTabPageData.
 * Subclasses supply the view holders, which extend BaseBannerHolder and implement bind using the
 * shared helpers for the icon, info text and certification tag. Each helper reads the current
 * appearance style from ThemeManager every time it runs. setData replaces the list and refreshes
 * the whole adapter. Because getItemCount reports Int.MAX_VALUE for any non-empty list, subclasses
 * must map each adapter position back onto items with a modulo. sizeItemView sets a card's size
 * from the parent's measured width and a span count.
 */
package app.home.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import app.util.loadImage
import app.game2.GameFirmHelper
import game.status.GameStatusChecker
import app.registry.ThemeManager
import res.DrawableRes
import app.util.DensityHelper
import app.util.display.dp
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.TagImageView
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData
import org.sytavik.wbpalmstar.uex11818.ui.home.CertificationAndMaintainStatusTagView

abstract class AbstractBannerAdapter :
    RecyclerView.Adapter<AbstractBannerAdapter.BaseBannerHolder>() {

    /**
     * Read by getItemCount and by subclasses during binding; change it through setData so the
     * adapter is notified.
     */
    val items = mutableListOf<HomeTabPageData>()

    abstract inner class BaseBannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(data: HomeTabPageData)

        open fun setBackgroundImage(
            tagImageView: TagImageView,
            firm: ZenvoDexOutput.GameFirm?,
            isMobileEnd: Boolean = false
        ) {
            // The icon name comes from the firm's category and firm code, both null when firm is
            // null. It is then resolved to an online resource for the current appearance style and
            // the mobile flag.
            val zenvoDexIcon = OnlineResourceManager.onlineRes(
                appearanceStyle = ThemeManager.AppContextHolder.getAppearanceStyle(),
                isMobileEnd = isMobileEnd,
                imageName = GameConfigManager.getZenvoDexIconNameFromLocal(
                    type = GameConfigManager.ZenvoDexIconType.HOME,
                    gameCateCode = firm?.gameCateCode, firmCode = firm?.firmCode,
                    isMobileEnd = isMobileEnd
                )
            )
            // The game icon placeholder is passed together with the resolved icon.
            tagImageView.loadImage(zenvoDexIcon, DrawableRes.gameIconPlaceholder)
        }

        open fun bindGameInfo(
            textView: TextView,
            constraintLayout: ConstraintLayout,
            data: HomeTabPageData?,
            alignment: String,
            homeInfoTextShlSize: Int
        ) {
            // Only the DAY and NIGHT styles tie the text's visibility to the feature-hiding flag;
            // any other style leaves visibility as it was. isInvisible keeps the view's layout
            // space.
            when (ThemeManager.AppContextHolder.getAppearanceStyle()) {
                AppearanceStyle.DAY, AppearanceStyle.NIGHT -> {
                    GameConfigManager.getZenvoDexIconNameFromLocal(
                        type = GameConfigManager.ZenvoDexIconType.HOME,
                        gameCateCode = data?.gameFirm?.gameCateCode,
                        firmCode = data?.gameFirm?.firmCode
                    )
                    textView.isInvisible = AppConfigManager.isFeaturesHiding
                }

                else -> {}
            }

            // The text is set in every style from the firm code, which is null when data or its
            // firm is null.
            textView.text = GameFirmHelper.buildDebtText(
                textView.context,
                data?.gameFirm?.firmCode,
            )

        }

        open fun bindCertificationTag(
            view: CertificationAndMaintainStatusTagView,
            rootView: ViewGroup,
            firm: ZenvoDexOutput.GameFirm?,
        ) {
            view.setStatus(
                GameStatusChecker.isCertified(firm),
                GameStatusChecker.isFirmSysClosed(firm)
            )
            // The maintenance overlay is attached to rootView only in NIGHT style.
            if (ThemeManager.AppContextHolder.getAppearanceStyle() == AppearanceStyle.NIGHT) {
                view.setupMaintainOverlay(lyContainer = rootView)
            }
        }

        // This extension form lets a holder call tagView.bindCertificationTag(...). The JvmName is
        // required because the receiver compiles to a first parameter, giving the same JVM
        // signature as the member overload.
        @JvmName("bindCertificationTagOn")
        fun CertificationAndMaintainStatusTagView.bindCertificationTag(
            rootView: ViewGroup,
            firm: ZenvoDexOutput.GameFirm?,
        ) = bindCertificationTag(this, rootView, firm)

        @JvmName("bindGameInfoOn")
        fun TextView.bindGameInfo(
            constraintLayout: ConstraintLayout,
            data: HomeTabPageData?,
            alignment: String,
            homeInfoTextShlSize: Int
        ) = bindGameInfo(this, constraintLayout, data, alignment, homeInfoTextShlSize)

    }

    /**
     * The parent must already be measured and spanCount must be positive, since it divides the
     * width. For spanCount 3 with a 1080px parent and dpToPx(7) = 21, the width is (1080 - 63) / 3
     * = 339px and the height is 159dp.
     */
    fun sizeItemView(view: View, viewGroup: ViewGroup, spanCount: Int) {
        val totalWidth = when (spanCount) {
            1 -> viewGroup.measuredWidth
            2 -> viewGroup.measuredWidth - DensityHelper.dpToPx(10)
            3 -> viewGroup.measuredWidth - DensityHelper.dpToPx(7) * 3  // 留出间距
            else -> viewGroup.measuredWidth
        }
        // Integer division drops any remainder pixels.
        view.layoutParams.width = totalWidth / spanCount
        view.layoutParams.height = when (spanCount) {
            1, 2 -> 136.dp
            else -> 159.dp
        }
    }

    /**
     * The JvmName is needed for the same signature clash as the holder's extension helpers.
     */
    @JvmName("sizeItemViewOn")
    fun View.sizeItemView(viewGroup: ViewGroup, spanCount: Int) =
        sizeItemView(this, viewGroup, spanCount)

    // Endless scrolling: positions wrap around the data
    override fun getItemCount(): Int {
        // An empty list returns 0, so onBindViewHolder is never called and its modulo never
        // divides by zero.
        return if (items.isEmpty()) 0 else Int.MAX_VALUE
    }

    fun setData(data: List<HomeTabPageData>?) {
        items.clear()
        // A null list is treated as empty, which makes the item count drop to 0.
        items.addAll(data ?: emptyList())
        // A full refresh is used because the count jumps between 0 and Int.MAX_VALUE.
        notifyDataSetChanged()
    }

}
