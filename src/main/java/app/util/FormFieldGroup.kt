package app.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

/**
 * A code typed one character a box (the 4-digit withdrawal password): [bind] takes the boxes and the
 * tips shown beside them; a character typed in a box moves the focus to the next one.
 */
class FormFieldGroup {
    private var boxes: List<EditText> = emptyList()
    private var tips: List<TextView> = emptyList()

    fun bind(boxes: List<EditText>, tips: List<TextView>) {
        this.boxes = boxes
        this.tips = tips
        boxes.forEachIndexed { index, box ->
            box.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (!s.isNullOrEmpty()) boxes.getOrNull(index + 1)?.requestFocus()
                    box.isSelected = false
                }
            })
        }
    }

    /** Shows the tips and marks each empty box (selected: the box's error state). */
    fun show() {
        tips.forEach { it.visibility = View.VISIBLE }
        boxes.forEach { it.isSelected = it.text.isNullOrEmpty() }
    }

    /** True while a box is empty (or nothing is bound). */
    fun hasError(): Boolean = boxes.isEmpty() || boxes.any { it.text.isNullOrEmpty() }

    /** The boxes' characters in order. */
    fun getJoinedText(): String = boxes.joinToString("") { it.text.toString() }

    // The register pages' names for the same checks: bind, check (marks and tips shown), clear the marks, the code typed
    fun bindInputs(boxes: List<EditText>, tips: List<TextView>) = bind(boxes, tips)
    fun validate() = show()

    /** No box keeps the focus (the form's fields were left). */
    fun clearFocus() = boxes.forEach { it.clearFocus() }

    fun isInvalid(): Boolean = hasError()

    fun getPassword(): String = getJoinedText()

    // The first-time register sheet's names: nothing typed yet, the code typed
    val isEmptyInput: Boolean get() = boxes.all { it.text.isNullOrEmpty() }
    fun inputText(): String = getJoinedText()

    /** Clears the error marks, hides the tips and takes the focus off the boxes. */
    fun reset() {
        tips.forEach { it.visibility = View.GONE }
        boxes.forEach {
            it.isSelected = false
            it.clearFocus()
        }
    }
}
