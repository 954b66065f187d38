package app.coroutines

import android.view.inputmethod.EditorInfo
import android.widget.EditText

/** Hands an input field's text on when it is committed: when the field loses focus or its done action is pressed. */
object TextCommitListener {
    /** [onCommit] gets whether the field has focus now, and its text. */
    fun setOnTextCommit(view: EditText, onCommit: (Boolean, String) -> Unit) {
        view.setOnFocusChangeListener { _, hasFocus -> onCommit(hasFocus, view.text.toString()) }
        view.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) v.clearFocus()
            false
        }
    }
}
