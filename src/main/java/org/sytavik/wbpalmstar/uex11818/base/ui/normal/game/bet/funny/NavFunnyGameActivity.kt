package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny

import android.os.Bundle
import app.registry.AppClassRegistry
import base.ui.activity.GameActivity
import selection.GameSelection

/**
 * The funny games (fsc, k3, xodi, dt ...): shows the bet page of the selected game
 * (AppClassRegistry.gameFunnyBBetPageFragmentClass). The mini-game lobby switches the game in place
 * with [switchGame] and [refreshGame].
 */
class NavFunnyGameActivity : GameActivity() {

    /** The game shown; GameConfigManager.lastGameCode when the screen opened. */
    var selection: GameSelection = GameSelection.current()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a re-creation the fragment manager brings the page back itself.
        if (savedInstanceState == null) refreshGame()
    }

    /** Makes [selection] the game shown; [refreshGame] then rebuilds the page for it. */
    fun switchGame(selection: GameSelection) {
        this.selection = selection
    }

    /** Replaces the bet page with a new one, which loads the selected game's data. */
    fun refreshGame() {
        val page = supportFragmentManager.fragmentFactory.instantiate(
            classLoader, AppClassRegistry.gameFunnyBBetPageFragmentClass.name
        )
        supportFragmentManager.beginTransaction()
            .replace(fragmentContainerId(), page, selection.code)
            .commitAllowingStateLoss()
    }
}
