package app.util

import android.content.Context
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage

/** Opens the promotions page. */
fun openPromotionPage(context: Context?) = navigate(context, NavPage.Others.Promotion)
