package app.net

/**
 * The input rules of the account, password, phone and email forms.
 * Passwords: 6 to 15 characters, ASCII letters and digits only, with at least one of each.
 */
object PatternMatchers {

    private val PASSWORD_LENGTH = Regex("^.{6,15}$")
    private val PASSWORD_COMPOSITION = Regex("^(?=.*[A-Za-z])(?=.*[0-9]).+$")
    private val PASSWORD_CHARSET = Regex("^[0-9A-Za-z]+$")
    private val ACCOUNT = Regex("^[0-9A-Za-z]+$")
    // Philippine mobile numbers: 9XXXXXXXXX, with or without the leading 0.
    private val PHILIPPINES_PHONE = Regex("^0?9[0-9]{9}$")
    // Other regions: a national number of 9 or 10 digits, with or without the leading 0.
    private val DEFAULT_PHONE = Regex("^0?[0-9]{9,10}$")
    private val EMAIL = Regex("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")

    fun passwordLengthPattern(): Regex = PASSWORD_LENGTH

    fun passwordCompositionPattern(): Regex = PASSWORD_COMPOSITION

    fun passwordCharsetPattern(): Regex = PASSWORD_CHARSET

    fun accountPattern(): Regex = ACCOUNT

    fun philippinesPhone(): Regex = PHILIPPINES_PHONE

    fun defaultPhone(): Regex = DEFAULT_PHONE

    val emailPatternMatcher = EmailMatcher(EMAIL)

    class EmailMatcher(private val regex: Regex) {
        /** True when the whole text is one email address (surrounding spaces fail). */
        fun isEmail(text: String?): Boolean = text != null && regex.matches(text)
    }
}
