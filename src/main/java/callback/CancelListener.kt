package callback

/**
 * Told when an item of a list is tapped, with the item's data (e.g. the game tile of the mini game
 * list).
 */
interface CancelListener<T> {
    fun onAction(data: T)
}
