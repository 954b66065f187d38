package app.register

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModel
import app.password.OtpVerifyDialog
import org.sytavik.wbpalmstar.uex11818.base.ui.base.dialog.BaseOtpVerifyDialog

/** The register page's sign-in state holder (the page keeps one per page). */
class LoginAuthViewModel : ViewModel()

/** The state of the register page's last step (the page keeps one). */
class StateCallback

/** The images the register page loaded (the captcha image); [clear] drops them with the inputs. */
class ResourceLoader(private val fragment: BaseRegisterFragment) {
    fun clear() {
        fragment.binding.ivVerifyCode.setImageBitmap(null)
    }
}

/**
 * The fund (withdrawal) password typed one digit a box: a digit moves the focus to the next box,
 * and the last box filled calls the input-done action.
 */
open class BaseLoginPresenter {
    private var inputs: List<EditText> = emptyList()
    private var onInputDone: () -> Unit = {}

    fun setOnInputDone(action: () -> Unit) {
        onInputDone = action
    }

    fun registerInputs(inputs: List<EditText>, layouts: List<View>) {
        this.inputs = inputs
        inputs.forEachIndexed { index, input ->
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrEmpty()) return
                    if (index < inputs.lastIndex) inputs[index + 1].requestFocus() else onInputDone()
                }
            })
        }
    }
}

/** The OTP dialog's answers for the register page (see [OtpDialogCallback]). */
fun OtpVerifyCallback(dialog: BaseOtpVerifyDialog, fragment: BaseRegisterFragment): OtpDialogCallback =
    OtpDialogCallback(dialog as OtpVerifyDialog, fragment)

fun BaseOtpVerifyDialog.setCallback(callback: OtpDialogCallback) {
    (this as OtpVerifyDialog).setListener(callback)
}
