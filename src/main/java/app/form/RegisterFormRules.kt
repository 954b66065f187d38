package app.form

import android.content.Context
import res.StringRes

// The register page's form: the same rule groups, with the field passed first.

@JvmName("addNotEmptyRuleWithDefaultsTo")
fun addNotEmptyRuleWithDefaults(editText: SchemeRegistry, context: Context?) = editText.addNotEmptyRuleWithDefaults(context)

@JvmName("addExactLengthRuleTo")
fun addExactLengthRule(editText: SchemeRegistry, context: Context?) = editText.addExactLengthRule(context)

@JvmName("addRegionalContactRulesTo")
fun addRegionalContactRules(editText: SchemeRegistry, context: Context?) = editText.addRegionalContactRules(context)

@JvmName("addEmailMatchRulesTo")
fun addEmailMatchRules(editText: SchemeRegistry, context: Context?, countZText: () -> String) =
    editText.addEmailMatchRules(context, countZText)

@JvmName("addPasswordMismatchRulesTo")
fun addPasswordMismatchRules(editText: SchemeRegistry, context: Context?, passwordProvider: () -> String) =
    editText.addPasswordMismatchRules(context, passwordProvider)

@JvmName("addMixedAccountRulesTo")
fun addMixedAccountRules(editText: SchemeRegistry, context: Context?, passwordProvider: () -> String) =
    editText.addMixedAccountRules(context, passwordProvider)

/**
 * A new account's rules; a too-short or malformed account shows [requirementText] (the page's
 * account requirement), or the default message where the page's text cannot be read.
 */
@JvmName("addAccountCreationRulesTo")
fun addAccountCreationRules(editText: SchemeRegistry, context: Context?, requirementText: () -> String) {
    val requirement = runCatching(requirementText).getOrNull() ?: context?.getString(StringRes.accountInvalid) ?: ""
    editText.addNotEmptyRule(context)
    editText.addRule({ input -> input.length < 4 || input.length > 16 || !app.net.PatternMatchers.accountPattern().matches(input) }, requirement)
}

/*
 * The register page's names for the rule groups above: a new account (not the one the server
 * reported as taken), its password (not the account), the password repeated, the real name and the
 * 4-digit SMS code.
 */
fun SchemeRegistry.addAccountRules(context: Context?, getExistAccount: () -> String) = addAccountCreationRules(context, getExistAccount)

fun SchemeRegistry.addPasswordRules(context: Context?, getAccount: () -> String) = addAccountInputRules(context, getAccount)

fun SchemeRegistry.addPasswordCheckRules(context: Context?, getPassword: () -> String) = addPasswordConfirmRules(context, getPassword)

fun SchemeRegistry.addRealNameRules(context: Context?) = addRegionalNameRules(context)

fun SchemeRegistry.addOtpRules(context: Context?) = addExactLengthRule(context)
