/*
 * Shows a captcha in a dialog's web view and reports the outcome once to a listener. The app id
 * and language live in the fragment arguments, and a page built from them runs the captcha script.
 * The script's callback reaches answer through a JavaScript bridge, and cancelling the dialog
 * reaches the same method with null.
 */
package app.captcha

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import org.json.JSONObject
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.captcha.CaptchaEntity

/**
 * The system captcha (enableSystemCaptcha): a web view runs the captcha widget for [captchaAppId]
 * in [lang]; a solved captcha hands its randstr, ticket and appId to [OnCaptchaListener.onVerified],
 * closing it or a failed load calls onCancel.
 */
class CaptchaDialog() : DialogFragment() {

    /**
     * Arguments rather than fields keep the app id and language across fragment re-creation, which
     * uses the no-argument constructor.
     */
    constructor(captchaAppId: String?, lang: String) : this() {
        arguments = bundleOf(KEY_APP_ID to captchaAppId, KEY_LANG to lang)
    }

    private val captchaAppId: String? get() = arguments?.getString(KEY_APP_ID)
    private val lang: String get() = arguments?.getString(KEY_LANG).orEmpty()

    interface OnCaptchaListener {
        fun onCancel()

        fun onVerified(captchaEntity: CaptchaEntity)
    }

    /** The listener form of the login page's captcha callback. */
    interface CaptchaListener : OnCaptchaListener {
        fun onCaptchaVerified(entity: CaptchaEntity)

        fun onCaptchaDismissed()

        override fun onVerified(captchaEntity: CaptchaEntity) = onCaptchaVerified(captchaEntity)

        override fun onCancel() = onCaptchaDismissed()
    }

    /** The register page's form of the callback: a solved captcha comes as [onSuccess]. */
    interface Listener : OnCaptchaListener {
        fun onSuccess(result: CaptchaEntity) {}

        override fun onVerified(captchaEntity: CaptchaEntity) = onSuccess(captchaEntity)
    }

    fun setListener(listener: OnCaptchaListener) = setOnCaptchaListener(listener)

    /** The same listener, as the register page names it. */
    interface Callback : Listener

    fun setCallback(callback: Callback) = setOnCaptchaListener(callback)

    /**
     * Held only in memory, so a re-created dialog has no listener until one is set again.
     */
    private var listener: OnCaptchaListener? = null
    /**
     * Guards answer so a script result and a cancel cannot both reach the listener.
     */
    private var answered = false

    fun setOnCaptchaListener(listener: OnCaptchaListener) {
        this.listener = listener
    }

    /** A solved captcha's randstr and ticket go to [onVerified]; a closed one is dropped. */
    fun setCallback(onVerified: (randstr: String, ticket: String) -> Unit) {
        setOnCaptchaListener(object : OnCaptchaListener {
            override fun onCancel() {}

            override fun onVerified(captchaEntity: CaptchaEntity) = onVerified(captchaEntity.randstr, captchaEntity.ticket)
        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        webView.setBackgroundColor(0)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The name must match the captchaBridge object the page script calls.
        webView.addJavascriptInterface(Bridge(), "captchaBridge")
        // Using the captcha host as the base URL gives the inline page that origin when it loads
        // the script.
        webView.loadDataWithBaseURL(CAPTCHA_HOST, page(), "text/html", "utf-8", null)
        return webView
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        answer(null)
    }

    /** Called once: a solved captcha's JSON (ret 0) or null for closed/failed. */
    private fun answer(json: String?) {
        if (answered) return
        answered = true
        // Malformed JSON becomes null instead of throwing, and so counts as a cancel.
        val result = json?.let { runCatching { JSONObject(it) }.getOrNull() }
        // A missing ret reads as -1, so only an explicit ret of 0 is a success. For
        // {"ret":0,"ticket":"t","randstr":"r"} the entity gets ticket t, randstr r and, with no
        // appid in the JSON, captchaAppId.
        if (result != null && result.optInt("ret", -1) == 0) {
            listener?.onVerified(
                CaptchaEntity(
                    randstr = result.optString("randstr"),
                    ticket = result.optString("ticket"),
                    appId = result.optString("appid", captchaAppId.orEmpty()),
                )
            )
        } else {
            listener?.onCancel()
        }
        // Skipped once the fragment is no longer added; allowing state loss lets a result that
        // arrives after state is saved still close the dialog.
        if (isAdded) dismissAllowingStateLoss()
    }

    private inner class Bridge {
        @JavascriptInterface
        fun onResult(json: String?) {
            // Bridge calls arrive off the UI thread, so the answer is posted to it; without an
            // activity, nothing is delivered.
            activity?.runOnUiThread { answer(json) }
        }
    }

    private fun page(): String {
        // quote turns each value into a JavaScript string literal with its quotes and special
        // characters escaped, for use inside the script below.
        val appId = JSONObject.quote(captchaAppId.orEmpty())
        val language = JSONObject.quote(lang)
        // If the widget cannot be created, the page reports null, which ends in onCancel.
        return """
            <html><head><meta name="viewport" content="width=device-width,initial-scale=1"/>
            <script src="$CAPTCHA_SCRIPT"></script></head><body>
            <script>
              try {
                new TencentCaptcha($appId, function (res) { captchaBridge.onResult(JSON.stringify(res)); },
                    { userLanguage: $language }).show();
              } catch (e) { captchaBridge.onResult(null); }
            </script></body></html>
        """.trimIndent()
    }

    private companion object {
        const val CAPTCHA_HOST = "https://turing.captcha.qcloud.com/"
        const val CAPTCHA_SCRIPT = "https://turing.captcha.qcloud.com/TCaptcha.js"
        const val KEY_APP_ID = "captcha_app_id"
        const val KEY_LANG = "lang"
    }
}
