/*
 * Shows a help dialog whose body is seventeen string resources joined by blank lines, on a
 * transparent window that closes on an outside touch or a tap on the close view. The constructor
 * flag picks between two layouts, and the chosen view is settled before any child lookups. The
 * button is skinned from the stored skin style: outside the "ph" variant it gets a drawable named
 * after the skin. Inside "ph" it gets an appearance-based background colour, and the title text
 * colour is set too.
 */
package app.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.registry.AppContextHolder
import res.LayoutIds
import res.StringRes
import res.ViewIds
import app.coroutines.setBackgroundColorByName
import app.coroutines.setBackgroundDrawableByName
import app.coroutines.setTextColorByName
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle

class HelpDialog(private val isNewLayout: Boolean, context: Context) : AlertDialog(context) {

    /**
     * Default layout; init replaces it with dialog_help_new when isNewLayout is set, before any
     * view lookup.
     */
    private var helpView: View = layoutInflater.inflate(LayoutIds.dialog_help, null)

    private var btn: ImageView? = null
    private var title: TextView? = null
    private var content: TextView? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(true)
        if (isNewLayout) {
            helpView = layoutInflater.inflate(LayoutIds.dialog_help_new, null)
        }
        // Whichever layout is used must contain help_close, or this call throws.
        helpView.findViewById<View>(ViewIds.help_close).setOnClickListener { dismiss() }
        // Looked up before skinning, which colours the title in the "ph" variant.
        title = helpView.findViewById(ViewIds.help_title)
        btn = helpView.findViewById(ViewIds.help_btn)
        // help_btn is optional; without it no skinning happens, so the title keeps its layout
        // colour.
        if (btn != null) {
            setBtnSkin(btn!!, SystemSettingsManager.getSkinStyle())
        }
        content = helpView.findViewById(ViewIds.help_content)

        // Seventeen help strings joined with blank lines between them and none at the end.
        val stringBuilder = StringBuilder(context.getString(StringRes.help_text_1))
            .append("\n\n" + context.getString(StringRes.help_text_2))
            .append("\n\n" + context.getString(StringRes.help_text_3))
            .append("\n\n" + context.getString(StringRes.help_text_4))
            .append("\n\n" + context.getString(StringRes.help_text_5))
            .append("\n\n" + context.getString(StringRes.help_text_6))
            .append("\n\n" + context.getString(StringRes.help_text_7))
            .append("\n\n" + context.getString(StringRes.help_text_8))
            .append("\n\n" + context.getString(StringRes.help_text_9))
            .append("\n\n" + context.getString(StringRes.help_text_10))
            .append("\n\n" + context.getString(StringRes.help_text_11))
            .append("\n\n" + context.getString(StringRes.help_text_12))
            .append("\n\n" + context.getString(StringRes.help_text_13))
            .append("\n\n" + context.getString(StringRes.help_text_14))
            .append("\n\n" + context.getString(StringRes.help_text_15))
            .append("\n\n" + context.getString(StringRes.help_text_16))
            .append("\n\n" + context.getString(StringRes.help_text_17))
        content?.text = stringBuilder
        setView(helpView)
    }

    /**
     * Public and defaulting to the stored skin style, so it can re-skin the button later. For
     * example, style "Blue" outside "ph" loads the drawable "skin_bar_blue".
     */
    fun setBtnSkin(btn: ImageView, skinStyle: String = SystemSettingsManager.getSkinStyle()) {
        val themeManager = AppContextHolder

        if (themeManager.currentVariant() != "ph") {
            val skinName = skinStyle.lowercase()
            setBackgroundDrawableByName(btn, "skin_bar_$skinName")
        } else {
            val bg = "ph_blue_tab_bg".addAppearanceSuffix()

            // Theme-aware color assignment
            if (themeManager.currentAppearance() == AppearanceStyle.NIGHT) {
                setBackgroundColorByName(btn, bg.addSkinColorSuffix())
            } else {
                setBackgroundColorByName(btn, bg)
            }
            title?.setTextColorByName("ph_primary_text".addAppearanceSuffix())
        }
    }
}
