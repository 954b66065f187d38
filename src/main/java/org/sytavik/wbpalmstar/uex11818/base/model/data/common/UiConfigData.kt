package org.sytavik.wbpalmstar.uex11818.base.model.data.common

/**
 * The home game lists' style (GameListConfig.uiConfig): the main colour, the lists' background and,
 * per game category, how many items one screen shows and its rebate line's title colour and alignment.
 */
data class UiConfigData(
    val mainColor: String? = null,
    val listBackground: ListBackground? = null,
    val games: Games? = null,
) {
    data class ListBackground(val monoColor: String? = null)

    data class Games(
        val sp: Category? = null,
        val live: Category? = null,
        val dz: Category? = null,
        val dj: Category? = null,
        val by: Category? = null,
        val qp: Category? = null,
        val esport: Category? = null,
    )

    data class Category(val numbersOfScreen: Int? = null, val rebate: Rebate? = null)

    data class Rebate(val titleColor: String? = null, val alignment: String? = null)
}
