package listener

/**
 * Told which item of a list was picked (the quick deposit amounts): the adapter calls [select], which
 * hands the item to [onSelect]; a listener overrides either.
 */
interface CancelListener<T> {
    fun select(select: T) = onSelect(select)
    fun onSelect(data: T) {}
}
