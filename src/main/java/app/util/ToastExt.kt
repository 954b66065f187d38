package app.util

import android.content.Context
import androidx.fragment.app.Fragment

/** A short toast in the app's toast layout, centred. */
fun Context.showToast(text: String) = ToastUtils.showShortToast(this, text)

@JvmName("showToastIn")
fun showToast(context: Context?, text: String?) = ToastUtils.showShortToast(context, text)

fun Fragment.showToast(text: String) = ToastUtils.showShortToast(context, text)
