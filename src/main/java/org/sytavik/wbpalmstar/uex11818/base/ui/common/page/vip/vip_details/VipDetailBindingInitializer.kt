/*
 * Builds an ActivityVipDetailBinding through BindingFactory.createForActivity for the owner
 * activity and mode given at construction. The invoke argument is ignored, and the binding is tied
 * to the stored owner.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.vip_details

import androidx.activity.ComponentActivity
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityVipDetailBinding

class VipDetailBindingInitializer(
    private val owner: ComponentActivity,
    private val mode: ViewBindingMode,
) : (ComponentActivity) -> ActivityVipDetailBinding {
    override fun invoke(it: ComponentActivity): ActivityVipDetailBinding =
        BindingFactory.createForActivity(
            owner,
            ActivityVipDetailBinding::class.java,
            mode,
        )
}
