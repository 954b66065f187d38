package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * The points-mall list filters: the server's order (RECOMMEND), only products the user can buy now
 * (CAN_BUY), or sorted by points price (PRICES).
 */
enum class ProductFilterType {
    RECOMMEND, CAN_BUY, PRICES
}
