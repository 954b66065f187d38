/*
 * Hosts one WebView as the whole dialog content; it is built when the dialog is created and torn
 * down each time the dialog stops. Coming back after a stop builds a fresh WebView and loads the
 * url again, so scroll position and page state are not kept.
 */
package dialog

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatDialog

/** A dialog showing the page at [url] (the agent terms); the load listener hears each page start and finish. */
class WebViewDialog(context: Context, private val url: String) : AppCompatDialog(context) {

    interface OnLoadListener {
        fun onPageStarted()
        fun onPageFinished()
    }

    private var loadListener: OnLoadListener? = null

    private var webView: WebView? = null

    fun setOnLoadListener(listener: OnLoadListener?) {
        loadListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showPage()
    }

    override fun onStart() {
        super.onStart()
        // After onStop the field is null, so a dialog shown again gets a new view; on first show,
        // onCreate has already built one.
        if (webView == null) showPage()
    }

    override fun onStop() {
        // Loading is stopped and the view taken out of the layout before it is destroyed.
        webView?.let {
            it.stopLoading()
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        super.onStop()
    }

    private fun showPage() {
        val webView = WebView(context)
        this.webView = webView
        // The client is set before loadUrl, so the first page start reaches the listener. The
        // listener is read on each callback, so it can be changed or cleared at any time.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                loadListener?.onPageStarted()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                loadListener?.onPageFinished()
            }
        }
        setContentView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setCanceledOnTouchOutside(true)
        webView.loadUrl(url)
    }
}
