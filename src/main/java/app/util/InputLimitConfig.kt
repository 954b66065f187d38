package app.util

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText
import app.net.PatternMatchers
import app.registry.AppContextHolder
import res.StringRes
import java.util.regex.Pattern
import kotlin.text.Regex

/** 输入限制配置 */
object InputLimitConfig {

    /**符号过滤器 */
    val symbolFilter = InputFilter { source, start, end, dest, dstart, dend ->
        filterSymbols(source, start, end, dest, dstart, dend)
    }

    @JvmStatic
    fun filterSymbols(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // matches() needs the whole inserted text to be exactly one character from this class, so
        // only single-character insertions are dropped and longer pasted text is kept unchanged.
        val emoji = Pattern.compile("[`_\\-\"\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\\\u00b0\u00a5\u20ac\u00a2\u00a3\u2122\u00ae\u00a9~!@#$%^&*()+=|{}'\\[\\]\\\\<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\u201d\u201c\u2019\u3002\u3001\uff1f\u2022\u2460\u2461\u2462\u2463\u2464\u2465\u2466\u2467\u2468\u24ea\u2474\u2475\u2476\u2477\u2478\u2479\u247a\u247b\u247c\u2488\u2489\u248a\u248b\u248c\u248d\u248e\u248f\u2490\u2776\u2777\u2778\u2779\u277a\u277b\u277c\u277d\u277e\u3280\u3281\u3282\u3283\u3284\u3285\u3286\u3287\u3288\u3220\u3221\u3222\u3223\u3224\u3225\u3226\u3227\u3228\uff5e\uff01\uff20\uff03\uff04\uff05\uff3e\uff06\uff0a\uff08\uff09\u300a\u300b\u3008\u3009\uff1c\uff1e\u22ef\u22ef\u22ef\u00ad\uff0d\u2014\u2212\u2014\u2014\uff3f\uff1d\uff0b\uff5c\u300e\u300f\uff3c\uff0f\u300c\u300d\uff3b\uff3d\u3010\u3011\u3014\u3015\uff5b\uff5d\u2026\u3001\uff07\u2019\u2018\u201c\u201d\uff1f\u3002]").matcher(source.toString())
        // Returning "" drops the insertion, while null keeps the source as typed.
        return if (emoji.matches()) "" else null
    }

    /**表情符过滤器*/
    val emojiFilter = InputFilter { source, start, end, dest, dstart, dend ->
        filterEmoji(source, start, end, dest, dstart, dend)
    }

    @JvmStatic
    fun filterEmoji(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // find() rejects the whole inserted chunk if any one character falls in these ranges.
        val emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE)
        return if (emoji.matcher(source).find()) "" else null }

    /** The object itself, for callers that read it as a singleton's instance. */
    @JvmStatic val instance: InputLimitConfig get() = this

    /** The text cut to the name length limit ([getMaxLength]). */
    fun limitLength(value: String): String = value.take(getMaxLength())

    /** The phone number's error message (the field named by [nameResId]), or null when it is valid. */
    fun validateInput(value: String, nameResId: Int): String? {
        val ctx = AppContextHolder.getContext()
        return when {
            value.isEmpty() -> ctx.getString(nameResId)
            !isValidPhone(value) -> ctx.getString(StringRes.phone_invalid)
            else -> null
        }
    }

    /**最大输入字符数*/
    fun getMaxLength(): Int {
        return if (AppContextHolder.getRegion() == "cn") 10 else 50 // 当前为 cn 时，最多输入字符数限制为 10，否则为 50
    }
    /** The same limit, read as a property. */
    val maxLength: Int
        @JvmName("maxLengthValue") get() = getMaxLength()

    /**当前地区的国家区号
     * @return cn 返回“+86”，ph 返回“+63”，vi 返回“+84”，其他返回空字符串。
     */
    fun getCountryCode(): String {
        // Read on every call, so a region change takes effect without a restart; regions other
        // than these three get no prefix.
        return when(AppContextHolder.getRegion()){
            "cn" -> "+86"
            "ph" -> "+63"
            "vi" -> "+84"
            else -> ""
        }
    }

    /**当前地区的手机号长度：cn、ph 为 11，其他为 10*/
    val phoneLength: Int
        get() = when (AppContextHolder.getRegion()) {
            "cn", "ph" -> 11
            else -> 10
        }

    /** The phone field's longest input: the current region's [phoneLength]. */
    fun phoneMaxLength(): Int = phoneLength

    /** The phone field's country prefix ([getCountryCode]) and longest input ([phoneLength]), as the login page reads them. */
    fun getPhoneType(): String = getCountryCode()

    fun getInputMaxLength(): Int = phoneLength

    /** The same two, under the register and forgot-password stylers' names. */
    fun phoneType(): String = getCountryCode()
    fun maxLength(): Int = phoneLength

    /** The agent register page's names: the phone field's longest input, its check, the real name as sent. */
    fun getPhoneMaxLength(): Int = phoneLength
    fun checkPhone(phone: String?): String? = getPhoneError(phone)

    /** The first-time register dialog's names: the country prefix, the phone check. */
    val countryCode: String
        @JvmName("countryCodeValue") get() = getCountryCode()
    fun validatePhone(phone: String?): String? = getPhoneError(phone)
    fun formatRealName(value: String): String = formatFullName(value)

    /** The real-name field's limits: its length, and on cn Chinese characters only. */
    fun realNameMaxLength(): Int = getMaxLength()
    fun applyRealNameFilter(editText: EditText) = restrictToChinese(editText)


    /** Installs the phone field's limits: no symbols or emoji, at most [phoneLength] characters. */
    fun applyLimit(editText: EditText) {
        editText.filters = arrayOf(symbolFilter, emojiFilter, InputFilter.LengthFilter(phoneLength))
    }

    /** The phone check of [getPhoneError], with [errorRes] as the message of a malformed number. */
    fun validate(phone: String?, errorRes: Int): String? = getPhoneError(phone, errorRes)

    /**
     *  校验手机号格式
     * @return 格式正确时返回 null，否则返回错误提示
     */
    fun getPhoneError(s: String?, errorRes: Int?=null): String? {
        // For cn the length check runs first, so an 11-character rule failure hides the prefix
        // error; errorRes only overrides the non-cn messages.
        return when(AppContextHolder.getRegion()) {
            "cn" ->
                if (isElevenDigits(s.toString()).not()) {
                    AppContextHolder.getContext().getString(StringRes.phone_length_error)
                } else if (startsWithOne(s).not()) {
                    AppContextHolder.getContext().getString(StringRes.phone_prefix_error)
                } else null
            "ph" ->
                if (isValidPhone(s.orEmpty()) == false) {
                    AppContextHolder.getContext().getString(errorRes?:StringRes.ph_phone_invalid)
                } else null
            else ->
                if (isValidPhone(s.orEmpty()) == false) {
                    AppContextHolder.getContext().getString(errorRes?:StringRes.phone_invalid)
                } else null
        }
    }


    /**
     * 校验输入格式
     * cn：长度在 2 到最大长度之间，且全部为中文字符
     * 其他：非空、首尾不是空格且中间含空格，长度大于 2 且小于最大长度
     */
    fun getPasswordError(s: String?,defaultError:String?=null,custom: String?=null): String? {
        return when(AppContextHolder.getRegion()) {
            "cn" -> {
                 // Inclusive bounds: with max 10, lengths 2 to 10 pass; null counts as length 0
                 // and fails.
                 if (isLengthWithinLimit(s).not() || isAllChinese(s).not()) {
                     AppContextHolder.getContext().getString(StringRes.input_invalid)
                } else null
            }
            else -> {
                 // Input without an inner space, including null or empty, always gets the format
                 // error rather than the length error.
                 if (hasInnerSpace(s)) {
                     // Exclusive bounds: with max 50, "ab c" (length 4) passes, while "a b"
                     // (length 3) passes and "a b" padded to 50 fails.
                     if (s?.let { isLengthValid(it) } == false) {
                         custom ?: AppContextHolder.getContext().getString(StringRes.input_invalid)
                    } else {null}
                } else {
                     defaultError ?: AppContextHolder.getContext().getString(StringRes.input_format_error)
                }
            }
        }
    }


    // 密码正则表达式
    fun isValidPassword(password: String?): Boolean {
        // Six to fifteen ASCII letters or digits; password must be non-null or the matcher throws.
        return Pattern.matches("^[0-9a-zA-Z]{6,15}$", password)
    }


    //长度要≥5
    fun isAtLeastFiveChars(text: String): Boolean {
        return text.length >= 5
    }


    fun isValidEmail(email:String?): Boolean {
        // matches() requires the whole string to fit, so surrounding spaces fail; email must be
        // non-null.
        val p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")
        val m = p.matcher(email)
        return if (m.matches())
            return true
        else
            false
    }


    fun isValidUsername(value: String?): Boolean {
        // One leading letter plus 5 to 19 letters, digits, '-' or '_', so total length is 6 to 20.
        val regex = "^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$"
        return Pattern.compile(regex).matcher(value).matches()
    }



    // 校验手机号--其他国家
    fun isValidPhone(mobile:String?): Boolean {
        val phoneRegexer =
            if (AppContextHolder.getRegion()=="ph") PatternMatchers.philippinesPhone() else PatternMatchers.defaultPhone()
        return phoneRegexer.matches(mobile.orEmpty())
    }

    fun startsWithOne(string: String?): Boolean {
        return string.orEmpty().startsWith("1")
    }

    fun isElevenDigits(string: String?): Boolean {
        // Exactly eleven ASCII digits; null gives false.
        return string?.let { it.length == 11 && it.all { c -> c in '0'..'9' } } == true
    }

    //检查字符串长度是否大于 2
    fun isLongerThanTwo(string: String?): Boolean {
        return (string?.length ?: 0) > 2
    }


    /**
     * 长度是否大于 2 且小于最大长度
     */
    fun isLengthValid(inputString: String?): Boolean {
        val length = inputString?.length ?: 0
        // With max 10, lengths 3 to 9 pass, unlike isLengthWithinLimit which accepts 2 to 10.
        return length > 2 && length < getMaxLength()
    }


    /**
     * 是否非空、首尾不是空格且中间含有空格
     */
    fun hasInnerSpace(str: String?): Boolean {
        // "a b" passes, " ab" and "ab" do not.
        return !str.isNullOrEmpty() && str.first() != ' ' && str.last() != ' ' && str.contains(" ")
    }


    fun isLengthWithinLimit(s: String?): Boolean = s.orEmpty().length in 2..getMaxLength()

    /**
     * 是否全部为中文字符（null 视为是）
     */
    fun isAllChinese(str: String?): Boolean {
        // Checks each UTF-16 char against one CJK block, so an empty string is also true.
        return str?.all { it.toInt() in 0x4E00..0x9FFF } ?: true
    }


    /**将连续的空白字符替换为单个空格*/
    fun collapseSpaces(value: String?): String {
        return if (value.isNullOrEmpty()) {
            value.toString()
        } else {
            // Covers tabs and newlines too: "a\t\n b" becomes "a b"; leading and trailing runs
            // become one space, not trimmed.
            value.replace(Regex("\\s+"), " ")
        }
    }


    fun limitPhoneLength(editText: EditText) {
        if (AppContextHolder.getRegion() == "cn") {
            // Appends to the existing filters, so each call adds another LengthFilter; only cn
            // gets a limit of 11.
            val currentFilters = editText?.filters?.toMutableList()
       currentFilters?.add(InputFilter.LengthFilter(phoneLength))
            editText?.filters = currentFilters?.toTypedArray()
        }
    }

    fun restrictToChinese(editText: EditText) {
        if (AppContextHolder.getRegion() == "cn") {
            val currentFilters = editText?.filters?.toMutableList()
           // One non-Chinese character drops the whole inserted chunk, not just that character.
           currentFilters?.add(InputFilter { source, start, end, dest, dstart, dend ->
                for (i in start until end) {
                    val c = source[i]
                    if (!isAllChinese(c.toString())) {
                        return@InputFilter ""
                    }
                }
                null
            })
            editText?.filters = currentFilters?.toTypedArray()
        }
    }

    fun limitInputLength(editText: EditText) {
        val currentFilters = editText?.filters?.toMutableList()
       // The limit is read once here; a later region change does not update this filter.
       currentFilters?.add(InputFilter.LengthFilter(getMaxLength()))
        editText?.filters = currentFilters?.toTypedArray()
    }

    fun removeNonNumeric(input: String): String {
        // Keeps digits and every dot: "1,234.5a.b" becomes "1234.5.".
        return input.replace(Regex("[^0-9.]"), "")
    }


    // ---- The checks of the form rules (app/form/FormRules.kt), built on the rules above ----

    /**
     * A name (the phone rules check numbers with it too): 2 to the region's maximum characters; cn: all Chinese,
     * others: letters, digits, spaces, '.', '\'', '-'.
     */
    fun isValidName(name: String?): Boolean {
        if (!isLengthWithinLimit(name)) return false
        return if (AppContextHolder.getRegion() == "cn") isAllChinese(name)
        else name.orEmpty().all { it.isLetterOrDigit() || it == ' ' || it == '.' || it == '\'' || it == '-' }
    }

    /** A nickname's format: no spaces and no symbols (but the '-' and '_' of [isValidUsername]) or emoji. */
    fun isValidNameFormat(value: String?): Boolean =
        !value.isNullOrEmpty() && value.none { it.isWhitespace() } &&
            value.all { it == '-' || it == '_' || filterSymbols(it.toString(), 0, 1, null, 0, 0) == null } &&
            filterEmoji(value, 0, value.length, null, 0, 0) == null

    /** An email address (the whole text). */
    fun isValidValue(value: String?): Boolean = PatternMatchers.emailPatternMatcher.isEmail(value)

    /** A contact's full name: given and family name, one inner space, no space at either end. */
    fun isValidContact(value: String?): Boolean = hasInnerSpace(value)

    /** A form entry (full name) outside cn: the same shape as a contact. */
    fun isValidFormEntry(value: String?): Boolean = hasInnerSpace(value)

    /** The length of a full name outside cn: more than 2 and less than the region's maximum. */
    fun isValidCommonFormat(value: String?): Boolean = isLengthValid(value)

    /** A cn entry's length: 2 to the region's maximum. */
    fun isValidMainlandEntry(value: String?): Boolean = isLengthWithinLimit(value)

    /** A cn entry's format: Chinese characters only (empty fails). */
    fun isValidMainlandFormat(value: String?): Boolean = !value.isNullOrEmpty() && isAllChinese(value)

    /** A number typed or shown with grouping commas or spaces, reduced to the plain number text. */
    fun sanitize(value: String): String = value.replace(",", "").replace(Regex("\\s"), "")


    // ---- The checks and limits of the user-data form (SetUserDataFragment) ----

    /** A WeChat ID: 6 to 20 letters, digits, '_' or '-', starting with a letter. */
    fun isValidWechat(value: String?): Boolean = Regex("[A-Za-z][A-Za-z0-9_-]{5,19}").matches(value.orEmpty())

    /** A QQ number: 5 to 11 digits, not starting with 0. */
    fun isValidQq(value: String?): Boolean = Regex("[1-9][0-9]{4,10}").matches(value.orEmpty())

    /** The message of a wrong full name (empty, or not a valid name once spaces are collapsed); null when it is valid. */
    fun getFullNameError(value: String?): String? {
        val name = formatFullName(value.orEmpty().trim())
        val context = AppContextHolder.getContext()
        return when {
            name.isEmpty() -> context.getString(StringRes.fieldRequired)
            !isValidName(name) -> context.getString(StringRes.nameInvalid)
            else -> null
        }
    }

    /** A full name as it is stored: runs of spaces collapsed to one. */
    fun formatFullName(value: String): String = collapseSpaces(value)

    /** The name box: Chinese only in the cn region. */
    fun limitNameInput(editText: EditText) = restrictToChinese(editText)

    /** The name box: at most the region's name length. */
    fun limitNameInputLength(editText: EditText) = limitInputLength(editText)

    /** The phone box: the region's phone length. */
    fun limitPhoneInput(editText: EditText) = limitPhoneLength(editText)
}
