package util

import android.os.Bundle
import android.view.View
import app.util.navigate
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage

/** Opens navPage from the screen that holds this view. */
fun View.navigateTo(navPage: NavPage, bundle: Bundle? = null) = navigate(context, navPage, bundle)
