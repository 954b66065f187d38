/*
 * Robolectric tests that attach ThousandsSeparatorFormatter to a bare EditText, feed it text
 * through setText and read back the reformatted content and cursor position.
 */
package app.util

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The deposit amount field (OnlinePayFragment) groups digits and limits the integer and decimal parts. */
@RunWith(RobolectricTestRunner::class)
class ThousandsSeparatorFormatterTest {
    /**
     * The formatter is constructed only for its effect on the field; the object itself is not
     * kept.
     */
    private fun field(maxInteger: Int, maxDecimal: Int) =
        EditText(RuntimeEnvironment.getApplication()).also { ThousandsSeparatorFormatter(it, maxInteger, maxDecimal) }

    @Test
    fun typedAmountIsGroupedAndCursorStaysAtTheEnd() {
        val edit = field(10, 0)
        edit.setText("1234567")
        assertEquals("1,234,567", edit.text.toString())
        // Grouping 1234567 gives 9 characters, and the cursor sits at index 9, the end of the
        // text.
        assertEquals(9, edit.selectionStart)
        edit.setText("123456")
        assertEquals("123,456", edit.text.toString())
    }

    @Test
    fun integerAndDecimalLengthsAreCut() {
        val whole = field(4, 0)
        whole.setText("1234567.89")
        // With at most 4 integer digits, 1234567.89 keeps 1234, and the decimals are dropped
        // because maxDecimal is 0.
        assertEquals("1,234", whole.text.toString())

        val decimal = field(10, 2)
        decimal.setText("1234.5678")
        // Two decimals are allowed, so .5678 is cut to .56 rather than rounded.
        assertEquals("1,234.56", decimal.text.toString())
    }
}
