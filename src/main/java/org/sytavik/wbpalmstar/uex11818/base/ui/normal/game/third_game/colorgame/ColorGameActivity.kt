package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.colorgame

import android.os.Bundle
import base.ui.activity.GameRoomActivity

/**
 * The color mini game (launchColorGame): shows the game page "key-url" (the downloaded bundle, the
 * bundled assets or the hosted page) for the game "game-id".
 */
class ColorGameActivity : GameRoomActivity() {

    /** The game shown; "" when none was given. */
    val gameId: String get() = intent.getStringExtra("game-id").orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("key-url")
        if (url.isNullOrBlank()) {
            finish()
            return
        }
        webView.settings.allowFileAccess = true
        webView.loadUrl(url)
    }
}
