package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import app.binding.RewardHistoryPage

import host.ActivityOwner

import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

import androidx.viewbinding.ViewBinding

internal class RewardHistoryPageCreator(
    private val activity: ActivityOwner,
    private val bindingMode: ViewBindingMode
) : (ActivityOwner) -> ViewBinding {
    /**
     * The argument is ignored. The reward history binding is always inflated for the activity
     * given at construction.
     */
    override fun invoke(ignored: ActivityOwner): ViewBinding {
        return BindingFactory.inflateForActivity(
            activity,
            RewardHistoryPage::class.java,
            bindingMode
        )
    }
}
