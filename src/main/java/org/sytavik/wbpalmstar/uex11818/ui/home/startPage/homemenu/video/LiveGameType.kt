package org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.video

/** The games of the live tables whose round results the table rows can show. */
enum class LiveGameType(private vararg val codes: String) {
    Baccarat("baccarat", "bac", "bjl"),
    RongHo("rongho", "longhu", "dragontiger", "dt", "lh"),
    TaiXiu("taixiu", "sicbo", "tx"),
    XocDia("xocdia", "xd");

    companion object {
        /** The game of a table's gameCode (case and "_"/"-" ignored); null for other games. */
        fun fromCode(code: String?): LiveGameType? {
            val key = code?.lowercase()?.replace("_", "")?.replace("-", "") ?: return null
            return entries.firstOrNull { key in it.codes }
        }
    }
}
