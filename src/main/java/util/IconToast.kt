package util

import android.content.Context
import androidx.fragment.app.Fragment
import app.util.ToastUtils

/** A toast with an icon ([icon] 0 or null gives the default one), centred. */
fun Context.showIconToast(text: String, icon: Int?) = ToastUtils.showIconToast(this, text, icon)

fun Fragment.showIconToast(text: String, icon: Int?) = ToastUtils.showIconToast(context, text, icon)

/** The same toast built from the given [layout]. */
fun showIconToast(context: Context?, text: String, icon: Int?, layout: Int) =
    ToastUtils.showIconToastWithLayout(context, text, icon, layout)
