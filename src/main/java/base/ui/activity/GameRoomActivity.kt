package base.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.BaseCustomWebActivity

/**
 * A game room: a game played in a web page ([webView], filling the screen). It keeps the screen on
 * while shown and closes only by its back key, not by the edge drag; the back key first goes back
 * in the game's pages. PopupManager shows no red-envelope rain over it.
 */
abstract class GameRoomActivity : BaseCustomWebActivity() {

    lateinit var webView: WebView
        private set

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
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
    }

    override fun isGestureEnabled(): Boolean = false

    override fun onBackKey() {
        if (webView.canGoBack()) webView.goBack() else super.onBackKey()
    }

    override fun onDestroy() {
        if (::webView.isInitialized) webView.destroy()
        super.onDestroy()
    }
}
