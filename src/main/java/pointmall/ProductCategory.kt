package pointmall

/**
 * One entry of the points-mall category strip: a product category (id matches the ids in a
 * product's cateId) and whether it is the chosen one. The view model adds a leading entry of id -1
 * that stands for every product.
 */
data class ProductCategory(
    val name: String? = null,
    val id: Int? = null,
    var selected: Boolean = false,
)
