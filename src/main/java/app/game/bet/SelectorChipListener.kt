/*
 * Passes the chips chosen in ChipSelector, unfiltered, straight to the FunnyGameViewModel as its
 * selected chips.
 */
package app.game.bet

import app.widget.ChipSelector

class SelectorChipListener(private val fragment: FunnyGameBetBaseFragment<*>) : ChipSelector.OnSelectedListener {
    override fun onSelectedChips(selectorChipList: List<*>) {
        fragment.funnyGameViewModel.setSelectedChips(selectorChipList)
    }
}
