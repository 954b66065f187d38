package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/** A shop product is either an item or a fund. */
enum class ProductType {
    ITEM, FUND
}
