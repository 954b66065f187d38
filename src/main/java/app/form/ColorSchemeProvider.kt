package app.form

/**
 * An input of the account forms that checks its own text: each rule added is a condition the text
 * must meet and the message shown when it does not.
 */
interface ColorSchemeProvider {
    fun addValidationRule(condition: (String) -> Boolean, errorMessage: String)
}
