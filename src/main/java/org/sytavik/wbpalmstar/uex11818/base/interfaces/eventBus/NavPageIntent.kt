package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus

import android.content.Intent

/**
 * The page a finished screen asks its opener to go to: the NavPage its result intent carries under
 * "page_type" (BaseActivity2 puts it there); null when it names none.
 */
@Suppress("DEPRECATION")
fun Intent.getGoToPageTypeOrNull(): NavPage? = extras?.getSerializable("page_type") as? NavPage
