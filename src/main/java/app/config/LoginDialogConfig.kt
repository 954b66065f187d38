package app.config

import app.dialog.CloseConfirmDialog
import app.password.ThirdLoginDialog
import app.registry.AppClassRegistry
import app.registry.ThemeManager

/** The build's brand: the theme brand the app was set up with ("vnss", "ph" ...). */
object AppFlavor {
    val brand: String get() = ThemeManager.getThemeBrand()
}

/**
 * The dialog that asks before the login/register dialog closes: the one the start registered as
 * leaveRegisterConfirmDialogClass, else the plain CloseConfirmDialog.
 */
fun closeConfirmDialogClass(): Class<*> =
    runCatching { AppClassRegistry.leaveRegisterConfirmDialogClass }.getOrDefault(CloseConfirmDialog::class.java)

/** Closing the login/register dialog asks first only when the start registered a confirm dialog. */
fun shouldConfirmClose(): Boolean = runCatching { AppClassRegistry.leaveRegisterConfirmDialogClass }.isSuccess

/** The dialog that binds a third-party sign-in to an account. */
fun thirdLoginDialogClass(): Class<*> = ThirdLoginDialog::class.java
