/*
 * Republishes R.layout ids as static fields of one object for screens that name layouts through
 * LayoutIds. Each field copies the id of the layout with the same spelling, so a renamed or
 * removed layout fails compilation here.
 */
package res

import org.sytavik.wbpalmstar.uex11818.base.R

/** The layout resource ids, under the names the screens read. */
object LayoutIds {
    @JvmField val adsorptionPanel = R.layout.adsorptionPanel
    @JvmField val contentPage = R.layout.contentPage
    @JvmField val dialog_help = R.layout.dialog_help
    @JvmField val dialog_help_new = R.layout.dialog_help_new
    @JvmField val drawerMain = R.layout.drawerMain
    @JvmField val groupedItem = R.layout.groupedItem
    @JvmField val iconToast = R.layout.iconToast
    @JvmField val imageToast = R.layout.imageToast
    @JvmField val itemCategory = R.layout.itemCategory
    @JvmField val itemChatWin = R.layout.itemChatWin
    @JvmField val itemStringList = R.layout.itemStringList
    /**
     * Entries follow character-code order: itemStringList precedes item_agent_lower_commission
     * because 'S' sorts before '_', and linearPanel precedes lo_time_item because 'i' sorts before
     * 'o'. Add new ids where that order puts them.
     */
    @JvmField val item_agent_lower_commission = R.layout.item_agent_lower_commission
    @JvmField val item_banner_image = R.layout.item_banner_image
    @JvmField val item_bet_result = R.layout.item_bet_result
    @JvmField val item_bet_result_drawable = R.layout.item_bet_result_drawable
    @JvmField val item_bet_result_dt = R.layout.item_bet_result_dt
    @JvmField val item_bet_result_fsc_k3 = R.layout.item_bet_result_fsc_k3
    @JvmField val item_bet_result_fsc_k3_xodi = R.layout.item_bet_result_fsc_k3_xodi
    @JvmField val item_bet_result_lottery_zh = R.layout.item_bet_result_lottery_zh
    @JvmField val item_bet_result_number = R.layout.item_bet_result_number
    @JvmField val item_bet_result_number_sub = R.layout.item_bet_result_number_sub
    @JvmField val item_bet_result_nyu_number = R.layout.item_bet_result_nyu_number
    @JvmField val item_bet_result_offset = R.layout.item_bet_result_offset
    @JvmField val item_bet_result_words = R.layout.item_bet_result_words
    @JvmField val item_bet_result_xodi = R.layout.item_bet_result_xodi
    @JvmField val item_chat_plan = R.layout.item_chat_plan
    @JvmField val item_plan_number = R.layout.item_plan_number
    @JvmField val item_plan_tab = R.layout.item_plan_tab
    @JvmField val item_spinner = R.layout.item_spinner
    @JvmField val item_spinner_drop_down = R.layout.item_spinner_drop_down
    @JvmField val item_undefine = R.layout.item_undefine
    @JvmField val item_undefine_bet_result = R.layout.item_undefine_bet_result
    @JvmField val layout_icon_toast = R.layout.layout_icon_toast
    @JvmField val linearPanel = R.layout.linearPanel
    @JvmField val lo_time_item = R.layout.lo_time_item
    @JvmField val recyclerPanel = R.layout.recyclerPanel
    @JvmField val register = R.layout.register
    @JvmField val singleText = R.layout.singleText
    @JvmField val spinnerDropDownItem = R.layout.spinnerDropDownItem
    @JvmField val spinnerItem = R.layout.spinnerItem
    @JvmField val spriteItem = R.layout.spriteItem
    @JvmField val svgaItem = R.layout.svgaItem
    @JvmField val threeText = R.layout.threeText
    @JvmField val toast = R.layout.toast
    @JvmField val toastWithOffset = R.layout.toastWithOffset
}
