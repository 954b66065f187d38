package app.form

import android.content.Context

/** The not-empty rule with the default field-required message. */
fun SchemeRegistry.addNotEmptyRuleWithDefaults(context: Context?) {
    addNotEmptyRule(context)
}
