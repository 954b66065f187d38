package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.net.ApiClient
import base.ui.activity.GameRoomActivity
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage

/**
 * A third-party firm's game. Opened with "page_type" set to [NavPage.Others.ZenvoDex]: it logs the
 * user in to the firm (platform, firmCode and the optional game detCode) and shows the game page
 * the server answers with. A refused login is shown as a toast and closes the page.
 */
class ZenvoDexActivity : GameRoomActivity() {

    lateinit var webView: WebView
        private set

    private val thirdGameApi: ThirdGameApi by lazy { ApiClient.instance.create(ThirdGameApi::class.java, null, true) }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    backAllowed = true
                }
            }
        }
        setContentView(webView)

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

    /** Goes back in the game's pages first; at the first page, leaves when allowed. */
    override fun onBackKey() {
        if (webView.canGoBack()) webView.goBack() else super.onBackKey()
    }

    override fun onDestroy() {
        if (::webView.isInitialized) webView.destroy()
        super.onDestroy()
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
