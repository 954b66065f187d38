package app.navmine

/**
 * Listener that ignores both actions.
 */
class EmptyCallback : ViewModelOrderTrack.ActionListener {
    /**
     * No-op listener for places that require one but need no reaction.
     */
    override fun onPrimaryAction() {}
    override fun onSecondaryAction() {}
}
