package app.util

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.lottery.AppViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.R

object OtpHelper {
    /**
     * Sends the SMS verification code to [phone]; [onSent] runs once the server has sent it, a
     * refusal or failure is shown as a toast.
     */
    fun requestOtp(activity: ComponentActivity, phone: String, onSent: () -> Unit) {
        activity.lifecycleScope.launch {
            val output = runCatching {
                withContext(Dispatchers.IO) { AppViewModelFactory.getInstance().accountRepo.sendSms(phone) }
            }
            val answer = output.getOrNull()
            if (answer?.isSuccess() == true) {
                onSent()
            } else {
                val message = answer?.msg ?: output.exceptionOrNull()?.message
                ToastUtils.showShortToast(activity, message ?: activity.getString(R.string.default_error_message))
            }
        }
    }
}
