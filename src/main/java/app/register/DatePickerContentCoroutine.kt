/*
 * Writes a picked date into the register form's date field, ordered year/month/day for language
 * "ph" and day/month/year otherwise, with month treated as zero-based, then starts the field's
 * transition.
 */
package app.register

import app.binding.FragmentRegisterBinding
import app.registry.ThemeManager

fun updateDatePickerContent(binding: FragmentRegisterBinding, year: Int, month: Int, day: Int) {
    val dateInput = binding.etDate
    val lang: String = ThemeManager.getLanguage()
    val date: String
    if (lang == "ph") {
        date = "$year/${month + 1}/$day"
    } else {
        date = "$day/${month + 1}/$year"
    }
    dateInput.setContent(date)
    dateInput.setMotionLayoutTransition(true)
}
