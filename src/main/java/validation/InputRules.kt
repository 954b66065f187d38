package validation

import android.content.Context
import app.form.SchemeRegistry
import app.form.addAccountCreationRules
import app.form.addAccountInputRules
import app.form.addEmailRules
import app.form.addNotEmptyRule
import app.form.addPasswordConfirmRules
import app.form.addRegionalNameRules
import app.util.InputLimitConfig
import res.StringRes

// The register pages' field rules under the names the agent register page calls them (the rule groups of app.form).

/** A new account: 4 to 16 letters/digits, not the one [getExistAccount] gives (found taken). */
fun SchemeRegistry.setAccountInputRule(context: Context?, getExistAccount: () -> String) =
    addAccountCreationRules(context, getExistAccount)

/** The password: not empty, not the account [getAccount] gives, length and composition. */
fun SchemeRegistry.setPasswordInputRule(context: Context?, getAccount: () -> String) =
    addAccountInputRules(context, getAccount)

/** The repeated password: the same as the one [getPassword] gives. */
fun SchemeRegistry.setConfirmPasswordInputRule(context: Context?, getPassword: () -> String) =
    addPasswordConfirmRules(context, getPassword)

/** The real name, checked as the region writes names. */
fun SchemeRegistry.setRealNameInputRule(context: Context?) = addRegionalNameRules(context)

fun SchemeRegistry.setEmailInputRule(context: Context?, getEmail: () -> String) = addEmailRules(context, getEmail)

/** The phone number, as the region's numbers are checked (InputLimitConfig.getPhoneError). */
fun SchemeRegistry.setPhoneInputRule(context: Context?) {
    addNotEmptyRule(context)
    addRule({ input -> InputLimitConfig.getPhoneError(input.trim()) != null }, context?.getString(StringRes.phone_invalid) ?: "")
}

/** The Philippine phone number, with its own message. */
fun SchemeRegistry.setPhPhoneInputRule(context: Context?) {
    addNotEmptyRule(context)
    addRule({ input -> InputLimitConfig.getPhoneError(input.trim()) != null }, context?.getString(StringRes.ph_phone_invalid) ?: "")
}

/** The 4-character image code; [errorResId] is the message of an empty or short one. */
fun SchemeRegistry.setVerifyCodeInputRule(context: Context?, errorResId: Int) {
    addRule({ input -> input.length != 4 }, context?.getString(errorResId) ?: "")
}

/** The Zalo / KeChat number: 6 to 15 digits (an optional field: its rule runs on what is typed). */
fun SchemeRegistry.setZaloInputRule(context: Context?) {
    addRule({ input -> !Regex("[0-9]{6,15}").matches(input) }, context?.getString(StringRes.contactInvalid) ?: "")
}
