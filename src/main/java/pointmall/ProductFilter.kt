package pointmall

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ProductFilterType

/**
 * How the points-mall product list is filtered and sorted: the filter type, whether it is on, and
 * for [ProductFilterType.PRICES] whether prices go up (ascending) or down.
 */
data class ProductFilter(
    val type: ProductFilterType,
    val enabled: Boolean,
    val ascending: Boolean,
)
