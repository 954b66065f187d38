package app.util

import android.content.Context
import android.os.Bundle
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage

/** Opens [target] from this context, as [navigate] (ctx, target, bundle) does. */
fun Context.navigate(target: NavPage, bundle: Bundle? = null) = navigate(this, target, bundle)
