package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.registry.AppClassRegistry

/**
 * Opens the money and profile pages through the activity classes the app registers in
 * AppClassRegistry.
 */
object ActivityUtil {

    /** Extra of the withdraw page: the channel to show first ("bankCard", "ewallet", "crypto", "c2cWallet"). */
    const val EXTRA_WITHDRAW_TYPE = "withdraw_type"

    /** Extra of the profile page: true when it was opened to complete the profile before going on. */
    const val EXTRA_PROFILE_COMPLETION = "profile_completion"

    private fun start(ctx: Context?, target: Class<*>, block: Intent.() -> Unit = {}) {
        if (ctx == null) return
        val intent = Intent(ctx, target).apply(block)
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }

    fun openLogin(ctx: Context?) = start(ctx, AppClassRegistry.loginActivityClass)

    fun openRecharge(ctx: Context?) = start(ctx, AppClassRegistry.moneyAddActivityClass)

    fun openDeposit(ctx: Context?) = openRecharge(ctx)

    fun openWithdraw(ctx: Context?, type: String? = null) =
        start(ctx, AppClassRegistry.moneyGetActivityClass) {
            type?.let { putExtra(EXTRA_WITHDRAW_TYPE, it) }
        }

    fun openBindBankCard(ctx: Context?) = start(ctx, AppClassRegistry.bindBankCardClass)

    fun openProfileCompletion(ctx: Context?, completion: Boolean) =
        start(ctx, AppClassRegistry.userInfoSettingClass) {
            putExtra(EXTRA_PROFILE_COMPLETION, completion)
        }
}
