package org.sytavik.wbpalmstar.uex11818.base.data.enum_

import androidx.annotation.StringRes
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * The bottom bar items the config can list (ConfigOutput.BottomNav.value is the enum name), with
 * the title each tab shows. A stringResId of 0 means the tab shows the config's entranceName.
 */
enum class BottomNavItems(@StringRes val stringResId: Int) {
    HOME(R.string.nav_home),
    MINE(R.string.nav_mine),
    FUNDS(R.string.nav_funds),
    CHAT(R.string.nav_chat),
    PROMOTIONS(R.string.nav_promotions),
    AGENT(R.string.nav_agent),
    LOTTERY(R.string.nav_lottery),
    MINIGAME(R.string.nav_minigame),
    LIVE(R.string.nav_live),
    SP(R.string.nav_sp),
    BINGO(R.string.nav_bingo),
    DZ(R.string.nav_dz),
    ONSEXY(R.string.nav_onsexy),
    MARKETING(R.string.nav_marketing),
    VIP(R.string.nav_vip),
    QUEST(R.string.nav_quest),
    PRODUCT(R.string.nav_product),
    NOTICE(R.string.nav_notice),
    TG(0),
    FB(0),
    SPONSOR(R.string.nav_sponsor),
    CUSTOMER(R.string.nav_customer);

    companion object {
        /** The item named [name] exactly; null for a null or unknown name. */
        @JvmStatic
        fun fromName(name: String?): BottomNavItems? = entries.firstOrNull { it.name == name }
    }
}
