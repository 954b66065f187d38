package app.util

import android.os.Bundle
import android.view.View
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage

/** Opens [target] from this view's screen ([navigateFromView] with the view first). */
fun View.navigateFromView(target: NavPage, bundle: Bundle? = null) = navigateFromView(this, target, bundle)
