/*
 * Builds CustomRegisterEditText fields with a listener that records each error message, applies
 * the form's rule groups and checks checkValid. The password group refuses three inputs, reporting
 * one message for each in this order: an empty value, one equal to the account, and one of letters
 * only. It passes a mix of letters and digits. The confirm group refuses a value that differs from
 * the one it is given.
 */
package app.form

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.CustomRegisterEditText

/** The bind-account form's rule groups (FormRules.kt) on the fields the screen uses. */
@RunWith(RobolectricTestRunner::class)
class AccountFormRulesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * All fields built in one test share the caller's errors list, so messages collect across
     * fields in the order the checks run.
     */
    private fun field(text: String, errors: MutableList<String>) = CustomRegisterEditText(context).apply {
        setMListener(object : CustomRegisterEditText.EditListener {
            override fun onError(errorMessage: String) { errors.add(errorMessage) }
            override fun onRequestHideKeyboard(edittext: EditText) = Unit
            override fun onContentChange() = Unit
            override fun onFocused(editView: CustomRegisterEditText) = Unit
            override fun onClicked(editView: CustomRegisterEditText) = Unit
        })
        content = text
    }

    @Test
    fun passwordRulesRefuseEmptySameAsAccountAndLettersOnly() {
        val errors = mutableListOf<String>()
        val account = "player01"
        for (input in listOf("", "player01", "abcdefgh")) {
            // The account is passed as a lambda, so the rule reads it when checkValid runs.
            val pw = field(input, errors).apply { addAccountRulesWithDefault(context) { account } }
            assertFalse(input, pw.checkValid())
        }
        // Three failing inputs give exactly three messages, so each input reports only the first
        // rule it breaks.
        assertEquals(
            listOf(
                context.getString(R.string.fieldRequired),
                context.getString(R.string.passwordSameAsAccount),
                context.getString(R.string.passwordCompositionInvalid)
            ),
            errors
        )
        // abc12345 has letters and digits and differs from player01, so it passes; the errors list
        // is not checked again.
        assertTrue(field("abc12345", errors).apply { addAccountRulesWithDefault(context) { account } }.checkValid())
    }

    @Test
    fun confirmPasswordMustMatch() {
        val errors = mutableListOf<String>()
        // The two values differ only in the last digit, and that is still enough to refuse them.
        val check = field("abc12345", errors).apply { addPasswordMismatchRules(context) { "abc12346" } }
        assertFalse(check.checkValid())
        assertEquals(listOf(context.getString(R.string.passwordMismatch)), errors)
        // With the same value on both sides the group passes.
        assertTrue(field("abc12345", errors).apply { addPasswordMismatchRules(context) { "abc12345" } }.checkValid())
    }
}
