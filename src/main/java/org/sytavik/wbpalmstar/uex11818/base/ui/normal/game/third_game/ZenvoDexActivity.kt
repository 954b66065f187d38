package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game

import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.net.ApiClient
import base.ui.activity.GameRoomActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage

/**
 * A third-party firm's game. Opened with "page_type" set to [NavPage.Others.ZenvoDex]: it logs the
 * user in to the firm (platform, firmCode and the optional game detCode) and shows the game page
 * the server answers with. A refused login is shown as a toast and closes the page.
 */
class ZenvoDexActivity : GameRoomActivity() {

    private val thirdGameApi: ThirdGameApi by lazy { ApiClient.instance.create(ThirdGameApi::class.java, null, true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = pageOf(intent.extras)
        if (page == null) {
            finish()
            return
        }
        // Until the game page is there, the back key leaves.
        backAllowed = true
        lifecycleScope.launch {
            val answer = runCatching {
                thirdGameApi.login(ThirdGameLoginInput(page.platform, page.firmCode, page.detCode))
            }
            answer.exceptionOrNull()?.let { if (it is CancellationException) throw it }
            val url = answer.getOrNull()?.takeIf { it.isSuccess() }?.t
            if (url.isNullOrBlank()) {
                val message = answer.getOrNull()?.msg ?: answer.exceptionOrNull()?.message
                if (!message.isNullOrBlank()) Toast.makeText(this@ZenvoDexActivity, message, Toast.LENGTH_SHORT).show()
                finish()
            } else {
                backAllowed = false
                webView.loadUrl(url)
            }
        }
    }

    private fun pageOf(extras: Bundle?): NavPage.Others.ZenvoDex? {
        val page = if (Build.VERSION.SDK_INT >= 33) {
            extras?.getSerializable("page_type", NavPage::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras?.getSerializable("page_type") as? NavPage
        }
        return page as? NavPage.Others.ZenvoDex
    }
}
