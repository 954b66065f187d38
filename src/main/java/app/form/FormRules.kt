package app.form

import android.content.Context
import app.net.PatternMatchers
import app.registry.ThemeManager
import res.StringRes
import app.util.InputLimitConfig

/**
 * Common reusable inspection rule extensions.
 */

/**
 * Adds a non-empty check rule.
 *
 * @param context   used to resolve error string
 * @param errorResId string for the error message (default: field required)
 */
fun SchemeRegistry.addNotEmptyRule(
    context: Context?,
    errorResId: Int = StringRes.fieldRequired
) {
    // The predicate returns true when the input fails. Only a zero-length string fails here, so
    // whitespace-only input passes. Without a context the message is empty, but the rule is still
    // added.
    addRule({ input -> input.isEmpty() }, context?.getString(errorResId) ?: "")
}


/**
 * Adds a password‐confirmation rule.
 *
 * @param context           used to resolve error strings
 * @param getPassword   getter for the original password to compare against
 */
fun SchemeRegistry.addConfirmPasswordRules(
    context: Context?,
    getPassword: () -> String
) {
    // 1) must not be empty
    addNotEmptyRule(context)
    // 2) must match original
    addRule({ input -> input != getPassword() }, context?.getString(StringRes.passwordsDoNotMatch) ?: "")
}

/**
 * Adds a standard password‐entry rule group:
 *  - not empty
 *  - length pattern
 *  - composition pattern
 *  - charset pattern
 */
fun SchemeRegistry.addAccountPatternRules(
    context: Context?
) {
    addNotEmptyRule(context)
    addRule({ input -> !PatternMatchers.passwordLengthPattern().matches(input) }, context?.getString(StringRes.passwordLengthInvalid) ?: "")
    addRule({ input -> !PatternMatchers.passwordCompositionPattern().matches(input) }, context?.getString(StringRes.passwordCompositionInvalid) ?: "")
    addRule({ input -> !PatternMatchers.passwordCharsetPattern().matches(input) }, context?.getString(StringRes.passwordCharsetInvalid) ?: "")
}

/**
 * Adds a standard account‐entry length‐limit rule group:
 *  - not empty
 *  - min length [minLength]
 *  - max length [maxLength]
 */
fun SchemeRegistry.addLengthRules(
    context: Context?
) {
    // Both bounds are inclusive. "abc" (3 characters) is too short, 4 to 16 characters pass, and
    // 17 characters get the invalid-account message.
    val minLength = 4
    val maxLength = 16

    addNotEmptyRule(context)
    addRule({ input -> input.length < minLength }, context?.getString(StringRes.accountTooShort) ?: "")
    addRule({ input -> input.length > maxLength }, context?.getString(StringRes.accountInvalid) ?: "")
}

/**
 * Adds a not‐empty rule plus the password composition pattern rule.
 */
fun SchemeRegistry.addCodePatternRule(
    context: Context?
) {
    addNotEmptyRule(context)
    addRule(
        rule = { input -> !PatternMatchers.passwordCompositionPattern().matches(input) },
        errorMessage = context?.getString(StringRes.passwordCompositionInvalid) ?: ""
    )
}

/**
 * Adds an exact‐length (4 characters) rule.
 */
fun SchemeRegistry.addExactLengthRule(
    context: Context?
) {
    // No not-empty rule comes before this one, so empty input fails here with the field-required
    // message. "123" fails and "1234" passes.
    addRule(
        rule = { input -> input.length != 4 },
        errorMessage = context?.getString(StringRes.fieldRequired) ?: ""
    )
}

/**
 * Adds a not‐empty rule and a name check on the trimmed input.
 */
fun SchemeRegistry.addNotBlankRule(
    context: Context?
) {
    // Only the name check trims, so "  " passes the not-empty rule and reaches isValidName as "".
    addNotEmptyRule(context)
    addRule(
        rule = { input -> !InputLimitConfig.isValidName(input.trim()) },
        errorMessage = context?.getString(StringRes.nameInvalid) ?: ""
    )
}

/**
 * Adds a name rule group:
 *  - if country=='cn', delegates to addNicknameRules
 *  - otherwise: not empty + name check on the trimmed input
 */
fun SchemeRegistry.addRegionalNameRules(context: Context?) {
    // The country is read once, when the rules are registered, so a later country change does not
    // replace a group that is already built. The comparison with "cn" is exact and case-sensitive.
    if (ThemeManager.getCountry() == "cn") {
        addNicknameRules(context)
    } else {
        addNotEmptyRule(context)

        addRule(
            rule = { input -> !InputLimitConfig.isValidName(input.trim()) },
            errorMessage = context?.getString(StringRes.nameFormatInvalid) ?: ""
        )
    }
}

/**
 * Adds a standard “Confirm Password” check:
 *  - not empty
 *  - matches the provided original password
 */
fun SchemeRegistry.addPasswordConfirmRules(
    context: Context?,
    getPassword: () -> String
) {
    // Empty input and a mismatch both show the confirm-password message.
    addNotEmptyRule(context, StringRes.confirmPasswordInvalid)

    // getPassword is called on every check, so the input is compared with the original field's
    // value at check time, not at registration.
    addRule(
        rule = { input -> input != getPassword() },
        errorMessage = context?.getString(StringRes.confirmPasswordInvalid) ?: ""
    )

}


/**
 * Adds a “Nickname” entry rule group:
 *  - not empty
 */
fun SchemeRegistry.addNicknameRules(
    context: Context?
) {
    addNotEmptyRule(context)
    // Unlike the other name rules, this passes the input untrimmed.
    addRule({ input -> !InputLimitConfig.isValidUsername(input) }, context?.getString(StringRes.usernameInvalid) ?: "")
    addRule({ input -> !InputLimitConfig.isValidNameFormat(input) }, context?.getString(StringRes.nameFormatInvalid) ?: "")
}

/**
 * Adds an email‐entry rule group:
 *  - not empty
 */
fun SchemeRegistry.addEmailRules(
    context: Context?,
    getEmail: () -> String
) {
    addNotEmptyRule(context, StringRes.emailRequired)
    addRule({ input -> !InputLimitConfig.isValidValue(getEmail()) }, context?.getString(StringRes.emailInvalid) ?: "")

}

/**
 * Adds a “Phone” entry rule group:
 *  - not empty
 */
fun SchemeRegistry.addPhoneRules(
    context: Context?
) {
    addNotEmptyRule(context, StringRes.nameRequired)
    addRule({ input -> !InputLimitConfig.isValidName(input.trim()) }, context?.getString(StringRes.nameInvalid) ?: "")

}

/**
 * Adds a “Regional Contact” entry rule group:
 *  - if country=='cn', defers to addChineseFormRules
 *  - otherwise: not empty + format rules
 */
fun SchemeRegistry.addRegionalContactRules(
    context: Context?
) {
    if (ThemeManager.getCountry() == "cn") {
        addChineseFormRules(context)
    }else {
        addNotEmptyRule(context)
        addRule({ input -> !InputLimitConfig.isValidContact(input) }, context?.getString(StringRes.contactInvalid) ?: "")
        addRule({ input -> !InputLimitConfig.isValidCommonFormat(input) }, context?.getString(StringRes.commonFormatInvalid) ?: "")
    }
}

/**
 * Adds a country‐specific entry rule group:
 *  - if country=='cn', defers to addNicknameRules
 *  - otherwise: not empty + name check on the trimmed input
 */
fun SchemeRegistry.addCountrySpecificRules(
    context: Context?
) {
    if (ThemeManager.getCountry() == "cn") {
        addNicknameRules(context)
    }else {
        addNotEmptyRule(context, StringRes.nameRequired)
        addRule({ input -> !InputLimitConfig.isValidName(input.trim()) }, context?.getString(StringRes.nameCharactersInvalid) ?: "")
    }
}
fun SchemeRegistry.addChineseFormRules(
    context: Context?
) {

    // All three checks show the same mainland-entry message.
    addNotEmptyRule(context, StringRes.mainlandEntryInvalid)
    addRule({ input -> !InputLimitConfig.isValidMainlandEntry(input) }, context?.getString(StringRes.mainlandEntryInvalid) ?: "")
    addRule({ input -> !InputLimitConfig.isValidMainlandFormat(input) }, context?.getString(StringRes.mainlandEntryInvalid) ?: "")
}
/**
 * Adds a “Regional Form” entry rule group:
 *  - if country=='cn', delegates to addChineseFormRules
 *  - otherwise adds form‐entry and common‐format rules
 */
fun SchemeRegistry.addRegionalFormRules(
    context: Context?
) {
    if (ThemeManager.getCountry() == "cn") {
        addChineseFormRules(context)
    } else {
        addNotEmptyRule(context, StringRes.formEntryRequired)
        addRule({ input -> !InputLimitConfig.isValidFormEntry(input) }, context?.getString(StringRes.formEntryInvalid) ?: "")
        addRule({ input -> !InputLimitConfig.isValidCommonFormat(input) }, context?.getString(StringRes.commonFormatInvalid) ?: "")
    }
}

/**
 * Lengths below 4 get their own message. Lengths above 16 share the message of a pattern mismatch,
 * so a 17-character account that matches the pattern is still reported as invalid.
 */
fun SchemeRegistry.addAccountCreationRules(
    context: Context?,
    getExistAccount: () -> String
) {
    addNotEmptyRule(context)
    addRule({ input -> input.length < 4 }, context?.getString(StringRes.accountTooShort) ?: "")
    addRule({ input -> !PatternMatchers.accountPattern().matches(input) || input.length > 16 }, context?.getString(StringRes.accountInvalid) ?: "")
    // The comparison is exact and case-sensitive, against the value getExistAccount returns at
    // check time.
    addRule({ input -> input == getExistAccount() }, context?.getString(StringRes.accountAlreadyExists) ?: "")
}

/**
 * Unlike addAccountCreationRules, this group has no upper length limit, and a too-short account
 * gets the invalid-account message.
 */
fun SchemeRegistry.addExistingAccountRules(
    context: Context?,
    getExistAccount: () -> String
) {
    addNotEmptyRule(context, StringRes.accountRequired)
    addRule({ input -> input.length < 4 || !PatternMatchers.accountPattern().matches(input) }, context?.getString(StringRes.accountInvalid) ?: "")
    addRule({ input -> input == getExistAccount() }, context?.getString(StringRes.accountSameAsCurrent) ?: "")
}

// ------------------------------------------------------------------------------------------------
//  Account Cluster Rules
// ------------------------------------------------------------------------------------------------

fun SchemeRegistry.addAccountInputRules(
    context: Context?,
    getAccount: () -> String
) {
    // A password equal to the account is rejected. The comparison is exact and uses the account
    // value at check time.
    addNotEmptyRule(context, StringRes.passwordRequired)
    addRule({ input -> input == getAccount() }, context?.getString(StringRes.passwordSameAsAccount) ?: "")
    addRule({ input -> !PatternMatchers.passwordLengthPattern().matches(input) }, context?.getString(StringRes.passwordLengthInvalid) ?: "")
    addRule({ input -> !PatternMatchers.passwordCompositionPattern().matches(input) }, context?.getString(StringRes.passwordCompositionInvalid) ?: "")
    addRule({ input -> !PatternMatchers.passwordCharsetPattern().matches(input) }, context?.getString(StringRes.passwordCharsetInvalid) ?: "")
}

/**
 * This is the same rule group as addAccountInputRules, except that empty input uses the default
 * field-required message.
 */
fun SchemeRegistry.addAccountInputRulesWithDefaults(
    context: Context?,
    getAccount: () -> String
) {
    addNotEmptyRule(context)
    addRule({ input -> input == getAccount() }, context?.getString(StringRes.passwordSameAsAccount) ?: "")
    addRule({ input -> !PatternMatchers.passwordLengthPattern().matches(input) }, context?.getString(StringRes.passwordLengthInvalid) ?: "")
    addRule({ input -> !PatternMatchers.passwordCompositionPattern().matches(input) }, context?.getString(StringRes.passwordCompositionInvalid) ?: "")
    addRule({ input -> !PatternMatchers.passwordCharsetPattern().matches(input) }, context?.getString(StringRes.passwordCharsetInvalid) ?: "")
}

/**
 * Builds the same rules, in the same order, as addAccountInputRulesWithDefaults.
 */
fun SchemeRegistry.addAccountRulesWithDefault(
    context: Context?,
    getAccount: () -> String
) {
    addNotEmptyRule(context)
    addRule({ input -> input == getAccount() }, context?.getString(StringRes.passwordSameAsAccount) ?: "")
    addRule({ input -> !PatternMatchers.passwordLengthPattern().matches(input) }, context?.getString(StringRes.passwordLengthInvalid) ?: "")
    addRule({ input -> !PatternMatchers.passwordCompositionPattern().matches(input) }, context?.getString(StringRes.passwordCompositionInvalid) ?: "")
    addRule({ input -> !PatternMatchers.passwordCharsetPattern().matches(input) }, context?.getString(StringRes.passwordCharsetInvalid) ?: "")
}

fun SchemeRegistry.addPasswordMismatchRules(
    context: Context?,
    getPassword: () -> String
) {
    addNotEmptyRule(context)
    addRule({ input -> input != getPassword() }, context?.getString(StringRes.passwordMismatch) ?: "")
}

fun SchemeRegistry.addMixedAccountRules(
    context: Context?,
    getAccount: () -> String
) {
    addNotEmptyRule(context)
    // Here the length is checked before the same-as-account rule, the reverse of the other account
    // groups.
    addRule({ input -> !PatternMatchers.passwordLengthPattern().matches(input) }, context?.getString(StringRes.passwordLengthInvalid) ?: "")
    addRule({ input -> input == getAccount() }, context?.getString(StringRes.passwordSameAsAccount) ?: "")
    addRule({ input -> !PatternMatchers.passwordCompositionPattern().matches(input) }, "")
    addRule({ input -> !PatternMatchers.passwordCharsetPattern().matches(input) }, "")
}

fun SchemeRegistry.addEmailMatchRules(
    context: Context?,
    getEmail: () -> String
) {
    addNotEmptyRule(context)
    addRule({ input -> !InputLimitConfig.isValidValue(getEmail()) }, context?.getString(StringRes.emailFormatInvalid) ?: "")
}

/** [addRegionalNameRules] on [registry], for callers that pass the field first. */
@JvmName("addRegionalNameRulesTo")
fun addRegionalNameRules(registry: SchemeRegistry, context: Context?) = registry.addRegionalNameRules(context)
