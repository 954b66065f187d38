package app.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.registry.AppClassRegistry
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage

/** Opens [page] as [navigate] does (the register page's name for it). */
fun Context.toPage(page: NavPage, bundle: Bundle? = null) = navigate(this, page, bundle)

/**
 * The login page: [isNormalAuthType] opens it on the account form (not the phone form);
 * [isStackable] makes it only finish when left, as the page that opens it.
 */
fun Context.toLogin(isNormalAuthType: Boolean, isStackable: Boolean) = startActivity(
    Intent(this, AppClassRegistry.loginActivityClass)
        .putExtra("is_normal_auth_type", isNormalAuthType)
        .putExtra("is_activity_stackable", isStackable)
)

/** A tap on a configured banner image opens what its jumpLink names (see [fetchButtonIntent]). */
fun Context.openImageLink(imageData: ConfigOutput.ImageData) = fetchButtonIntent(this, imageData)
