package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.vip_details

import host.ActivityOwner
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityVipDetailBinding

/**
 * Creates the VIP detail binding from the owner given to the constructor. The invoke argument is
 * unused.
 */
class VipDetailBindingInitializer(
    private val owner: ActivityOwner,
    private val mode: ViewBindingMode,
) : (ActivityOwner) -> ActivityVipDetailBinding {
    override fun invoke(it: ActivityOwner): ActivityVipDetailBinding =
        BindingFactory.createForActivity(
            owner,
            ActivityVipDetailBinding::class.java,
            mode,
        )
}
