package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.orderprogress.PointMallViewModel

import host.ActivityOwner

internal class RewardHistoryViewModelCreator(
    private val activity: ActivityOwner,
    private val factory: ViewModelProvider.Factory
) : (ActivityOwner) -> ViewModel {
    /**
     * The argument is ignored. The ViewModel is scoped to the constructor's activity, so repeated
     * calls share one instance.
     */
    override fun invoke(p1: ActivityOwner): ViewModel {
        return ViewModelProvider(
            owner = activity,
            factory = factory
        )[PointMallViewModel::class.java]
    }
}
