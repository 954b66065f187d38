package to

/**
 * Told which item of a list was picked, with the item's data (e.g. the id of the picked row).
 */
interface CancelListener<T> {
    fun onSelected(data: T)
}
