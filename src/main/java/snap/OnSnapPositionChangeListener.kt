package snap

/** Told the position of the item a snapping list settled on, as [onSnapPositionChange]. */
interface OnSnapPositionChangeListener : OnSnapPositionListener {
    fun onSnapPositionChange(position: Int)

    override fun onPositionChanged(position: Int) = onSnapPositionChange(position)
}
