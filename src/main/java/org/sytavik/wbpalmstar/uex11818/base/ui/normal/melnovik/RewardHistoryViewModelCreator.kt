/*
 * Gets the PointMallViewModel scoped to the stored activity through ViewModelProvider and the
 * given factory, so repeat calls share one instance per store; the argument passed to invoke is
 * ignored.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.orderprogress.PointMallViewModel

import androidx.activity.ComponentActivity

internal class RewardHistoryViewModelCreator(
    private val activity: ComponentActivity,
    private val factory: ViewModelProvider.Factory
) : (ComponentActivity) -> ViewModel {
    override fun invoke(ignored: ComponentActivity): ViewModel {
        return ViewModelProvider(
            owner = activity,
            factory = factory
        )[PointMallViewModel::class.java]
    }
}
