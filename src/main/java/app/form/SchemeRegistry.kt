package app.form

/**
 * A form field that holds its own input rules (the rule groups of FormRules.kt add to it).
 * Each rule returns true when the input FAILS; the field checks them in the order added and shows the
 * message of the first that fails.
 */
interface SchemeRegistry {
    fun addRule(rule: (String) -> Boolean, errorMessage: String)
}
