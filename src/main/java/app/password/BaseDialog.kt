package app.password

import androidx.fragment.app.DialogFragment

/** Base of the plain dialogs: the skin hooks they override. */
abstract class BaseDialog : DialogFragment() {
    open fun onSkinChanged(skinStyle: String) {}
    open fun applySkinStyle(skinStyle: String) {}
}
