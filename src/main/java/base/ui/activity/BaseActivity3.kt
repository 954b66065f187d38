package base.ui.activity

import android.content.Intent
import android.view.View
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput

/** Base of the account screens (login, registration, password); same services as [BaseActivity]. */
abstract class BaseActivity3 : BaseActivity() {

    /** The same indicator as the promotion screens name it (progressController.showFullScreenProgress). */
    val progressController: LoadingController
        get() = loadingController

    /**
     * A failed request's message (the default error message when it has none) with one OK button;
     * [onDismiss] runs once the dialog is closed.
     */
    fun showErrorDialog(message: String?, onDismiss: (() -> Unit)? = null) {
        showMessageDialog(null, if (message.isNullOrBlank()) getString(R.string.default_error_message) else message, onDismiss)
    }

    /** The same loading indicator, for the screens that ask for it by call. */
    fun loadingHelper(): LoadingController = loadingController

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** A message with one OK button. */
    fun showMessage(message: String?) = showMessageDialog(null, message, null as (() -> Unit)?)

    /** The same loading indicator, as the login page asks for it. */
    fun loadingViewModel(): LoadingController = loadingController

    /** Shows the server's message of a failed request, or the default error message when it has none. */
    open fun showErrorOutput(output: ErrorOutput?) {
        val message = output?.msg
        showToast(if (message.isNullOrBlank()) getString(R.string.default_error_message) else message)
    }

    /** After the account logged in ([isLogin] true), the screen reloads what depends on the account. */
    open fun updateLoginState(isLogin: Boolean) {
        if (isLogin) refreshAfterLogin()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        thirdLogin.onActivityResult(requestCode, resultCode, data)
    }
}
