package deposit.bank.list

/** Told which item of a list was tapped. */
interface OnItemClickListener<T> {
    fun onItemClick(select: T)
}
