/*
 * Builds and fills a jackpot banner card on top of JackpotBannerView. createView inflates the
 * layout, sizes and spaces the card, loads a fixed background image styled for the current theme,
 * and hands the container and list views to the inherited rootView and recyclerView fields. bind
 * then passes the data to the parent and loads a tag icon chosen by the item's firm code.
 * createView has to run first, because bind reads the lateinit binding that createView sets.
 */
package jackpot.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.coroutines.load
import app.coroutines.normalizeFirmCode
import app.coroutines.setHeight
import app.coroutines.setMargins
import app.coroutines.setSize
import app.registry.ThemeManager
import app.scroll.JackpotBannerView
import app.util.display.dp2pxI
import databinding.JackpotBinding
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput.FloatingJackpot
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle

class FloatingJackpotHolder : JackpotBannerView() {
    /**
     * Set only in createView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: JackpotBinding

    override fun bind(lifecycleScope: () -> androidx.lifecycle.LifecycleCoroutineScope?, data: FloatingJackpot, animate: Boolean) {
        super.bind(lifecycleScope, data, animate)
        // The icon name appends the normalized firm code to "ic_jackpot_tag_". It is always
        // requested in the DAY style, unlike the background, which follows ThemeManager.
        binding.ivIcon.load(
            OnlineResourceManager.onlineRes(
                resName = "ic_jackpot_tag_${data.firmCode.normalizeFirmCode()}",
                fnc = OnlineResourceManager.FUNCTION.JACKPOT,
                appearance = AppearanceStyle.DAY
            )
        )
    }

    override fun createView(parent: ViewGroup): ConstraintLayout {
        val jackpotBinding =
            JackpotBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding = jackpotBinding

        rootView = jackpotBinding.container
        recyclerView = jackpotBinding.rv

        val root = jackpotBinding.root
        root.setHeight(72.dp2pxI)
        root.setMargins(10.dp2pxI, 4.dp2pxI, 10.dp2pxI)
        jackpotBinding.ivBg.load(
            OnlineResourceManager.onlineRes(
                firmCode = "vn_origin_e",
                resName = "bg_jackpot_banner_v2",
                fnc = OnlineResourceManager.FUNCTION.JACKPOT,
                appearance = ThemeManager.currentAppearanceStyle()
            )
        )

        jackpotBinding.ivIcon.apply {
            setSize(65.dp2pxI, 20.dp2pxI)
            setMargins(top = 2.5.dp2pxI, right = 118.dp2pxI)
        }
        jackpotBinding.rv.setMargins(top = 28.dp2pxI)

        return jackpotBinding.root
    }
}
