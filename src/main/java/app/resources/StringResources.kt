/*
 * Holds string resource ids as static fields, each named after the w11_menu_ resource it points
 * to, for the menu rows to read.
 */
package app.resources

import org.sytavik.wbpalmstar.uex11818.base.R

/** The titles of the home slide menu's function rows (MenuAdapter). */
object StringResources {
    @JvmField val promotions = R.string.w11_menu_promotions
    @JvmField val galroLin = R.string.w11_menu_galro_lin
    @JvmField val quest = R.string.w11_menu_quest
    @JvmField val agent = R.string.w11_menu_agent
    @JvmField val invite = R.string.w11_menu_invite
    @JvmField val vip = R.string.w11_menu_vip
    @JvmField val product = R.string.w11_menu_product
    @JvmField val contactUs = R.string.w11_menu_contact_us
}
