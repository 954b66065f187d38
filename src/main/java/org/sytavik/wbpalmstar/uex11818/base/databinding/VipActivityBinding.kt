package org.sytavik.wbpalmstar.uex11818.base.databinding

/** The VIP page's binding under the name VipViewModelInitializer gives it (layout activity_vip). */
typealias VipActivityBinding = ActivityVipBinding
