package app.navmine

import android.content.Context
import android.content.Intent
import app.registry.AppClassRegistry
import app.util.PopupManager
import app.util.navigate
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage

/** The mine menu's promotion code entry: the registry's page where a code is redeemed. */
fun PopupManager.openPromotionCode(context: Context?) {
    context ?: return
    context.startActivity(Intent(context, AppClassRegistry.promotionCodeActivityClass))
}

/** The mine menu's promotion centre entry: the promotion page. */
fun PopupManager.openPromotionCenter(context: Context?) = navigate(context, NavPage.Others.Promotion)
