package app.navmine

/**
 * Listener that ignores both actions.
 */
class EmptyCallback : ProfileBarFragment.ActionListener {
    /**
     * No-op listener for places that require one but need no reaction.
     */
    override fun onPrimaryAction() {}
    override fun onSecondaryAction() {}
}
