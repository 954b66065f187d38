package app.password

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.coroutines.md5
import app.lottery.AppContainer
import app.lottery.UserViewModel
import app.property.activityViewModel
import app.register.LoginRegisterDialog
import app.util.display.dp
import firsttimelogin.PhSetUpAccountDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.VerifyThirdLoginInput

/**
 * Binds a third-party sign-in (channel and its token) that no account holds yet to an account:
 * the user gives the account and its password, and the third-party login check runs again with
 * them; its answer reaches the login dialog that opened this one through the shared UserViewModel.
 * Open, with a public no-arg constructor, because it is created by reflection.
 */
open class ThirdLoginDialog : DialogFragment() {
    private val userViewModel: UserViewModel by activityViewModel(AppContainer.getInstance())
    private var channelName: String = ""
    private var token: String = ""
    private var loginDialog: LoginRegisterDialog? = null

    fun setChannelName(name: String) {
        channelName = name
    }

    fun setToken(value: String?) {
        token = value ?: ""
    }

    /** The first-time register dialog's names for the channel and its token. */
    fun setThirdLoginChannelName(name: String) = setChannelName(name)
    fun setAccessToken(value: String?) = setToken(value)

    /** The login dialog this one was opened from; it keeps the sign-in's answer. */
    fun setLoginDialog(dialog: LoginRegisterDialog) {
        loginDialog = dialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val account = EditText(context).apply { setHint(R.string.w6_account_hint) }
        val password = EditText(context).apply {
            setHint(R.string.w6_password_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val form = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(20.dp<Int>(), 8.dp<Int>(), 20.dp<Int>(), 0)
            addView(account)
            addView(password)
        }
        return AlertDialog.Builder(context)
            .setTitle(R.string.w6_third_login_bind_title)
            .setView(form)
            .setNegativeButton(R.string.w6_cancel, null)
            // No account yet: the first-time set-up registers one bound to this sign-in
            .setNeutralButton(R.string.s1_set_up_account_new) { _, _ ->
                PhSetUpAccountDialog.create(channelName, token, loginDialog).show(parentFragmentManager, null)
            }
            .setPositiveButton(R.string.w6_confirm) { _, _ -> bind(account.text.toString(), password.text.toString()) }
            .create()
    }

    private fun bind(account: String, password: String) {
        if (account.isBlank() || password.isEmpty()) return
        val input = VerifyThirdLoginInput(
            thirdLoginChannelName = channelName,
            googleIdToken = if (channelName == "google") token else null,
            facebookAccessToken = if (channelName == "facebook") token else null,
            account = account.trim(),
            password = password.md5(),
        )
        loginDialog?.thirdLoginInput = input
        userViewModel.verifyThirdLogin(input)
    }
}
