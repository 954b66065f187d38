/*
 * Treats a row of EditTexts as one code entry, with one character per field. bind stores the
 * fields and error views and gives every field the shared focus listener plus its own TextWatcher.
 * The watcher keeps one character and moves focus forward after input or back after a deletion.
 * applyState marks every field selected and shows the error views when any field is blank, then
 * calls onChanged. It runs right away once all fields are filled, or 200 ms after focus leaves the
 * whole row.
 */
package app.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.coroutines.dispatcher
import app.coroutines.findLifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerifyCodeTimer {
    private val editTexts = mutableListOf<EditText>()
    private val errorViews = mutableListOf<View>()

    /**
     * Called at the end of every applyState.
     */
    var onChanged: () -> Unit = { /* no-op */ }

    fun clearFocus() {
        editTexts.forEach { it.clearFocus() }
    }

    val hasAnyFocus: Boolean
        get() {
            return editTexts.any { it.hasFocus() }
        }

    /**
     * Fields "1", "2", "3" give "123". With no fields bound, reduce throws on the empty list.
     */
    val joinedText: String
        get() {
            return editTexts.map { it.text.toString() }
                .reduce { acc, s -> acc + s }
        }

    /**
     * The hint is cleared while a field has focus and shows "-" otherwise.
     */
    private val focusListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            (v as? EditText)?.hint = null
        } else {
            (v as? EditText)?.hint = "-"
        }
        // 200ms 后若所有输入框都已失去焦点，则在主线程刷新状态
        val lifecycleScope = v.findLifecycleScope()
        // If no lifecycle scope is found, nothing is launched. The delay covers moving between
        // fields: the old field loses focus and the next gains it within 200 ms, so hasAnyFocus is
        // true and no state is applied.
        lifecycleScope?.launch(Dispatchers.Default + dispatcher()) {
            delay(200)
            if (hasAnyFocus.not()) {
                withContext(Dispatchers.Main) { applyState() }
            }
        }
    }

    fun bind(editTexts: List<EditText>, errorViews: List<View>) {
        this.editTexts.clear()
        this.editTexts += editTexts
        this.errorViews.clear()
        this.errorViews += errorViews

        // Each watcher captures its field's position in i; for example, the third field gets i =
        // 2.
        var index = 0
        for (editText in editTexts) {
            val i = index++
            editText.onFocusChangeListener = focusListener
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The watcher is removed so the setText below does not call onTextChanged
                    // again; it is added back at the end.
                    editText.removeTextChangedListener(this)
                    val str = s.toString()
                    val chars = s?.toList()
                    // Pasting "47" leaves "4". A cleared field is left as is.
                    if (str.isNotBlank()) {
                        // 每个输入框只保留一个字符
                        editText.setText(chars?.firstOrNull().toString())
                    }
                    // count 0 means nothing was inserted, so focus moves to the previous field.
                    // Otherwise it moves to the next field, or the cursor stays at the end of the
                    // last field. These moves use the list passed to bind, captured by the
                    // closure.
                    if (count == 0) {
                        editTexts.getOrNull(i - 1)?.apply {
                            requestFocus()
                            setSelection(text.length)
                        }
                    } else {
                        editTexts.getOrNull(i + 1)?.apply {
                            requestFocus()
                            setSelection(text.length)
                        } ?: editText.setSelection(editText.text.length)
                    }
                    // State is applied here only once every field holds text.
                    updateState()
                    editText.addTextChangedListener(this)
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    val hasEmptyField: Boolean
        get() {
            return editTexts.any { it.text.isNullOrBlank() }
        }

    fun updateState() {
        if (hasEmptyField.not()) applyState()
    }

    fun applyState() {
        // Read once so the fields and the error views agree.
        val hasEmptyField = hasEmptyField
        editTexts.forEach { it.isSelected = hasEmptyField }
        errorViews.forEach { it.visibility = if (hasEmptyField) View.VISIBLE else View.GONE }
        onChanged()
    }
}
