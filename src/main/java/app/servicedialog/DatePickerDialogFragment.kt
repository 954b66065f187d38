package app.servicedialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

/**
 * A date picker opened on today's date. A picked date goes to the date listener (month zero-based,
 * as DatePicker gives it); closing the picker without a date runs the cancel listener.
 */
class DatePickerDialogFragment : DialogFragment() {

    private var onDateSet: ((DatePicker, Int, Int, Int) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    private var dateSet = false

    fun setOnDateSetListener(listener: (picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) -> Unit) {
        onDateSet = listener
    }

    fun onDatePicked(listener: (picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) -> Unit) =
        setOnDateSetListener(listener)

    fun setOnCancelListener(listener: () -> Unit) {
        onCancel = listener
    }

    fun onCloseListener(listener: () -> Unit) = setOnCancelListener(listener)

    /** Closing without a date clears the field that opened the picker. */
    fun setOnClearListener(listener: () -> Unit) = setOnCancelListener(listener)
    fun setOnCancelClick(listener: () -> Unit) = setOnCancelListener(listener)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val today = Calendar.getInstance()
        return DatePickerDialog(
            requireContext(),
            { picker, year, month, dayOfMonth ->
                dateSet = true
                onDateSet?.invoke(picker, year, month, dayOfMonth)
            },
            today.get(Calendar.YEAR),
            today.get(Calendar.MONTH),
            today.get(Calendar.DAY_OF_MONTH)
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!dateSet) onCancel?.invoke()
    }
}
