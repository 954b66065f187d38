package org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An input box in a frame. [setCorrectState] marks the input wrong or right: a wrong input is shown
 * selected (the frame's error state), a right one plain.
 */
class FrameEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    fun setCorrectState(isCorrect: Boolean) {
        isSelected = !isCorrect
    }
}
