package org.sytavik.wbpalmstar.uex11818.base.ui.normal.galrolin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.activity.ComponentActivity
import app.galrolin.GalroLinViewModel

/** Obtains the screen's view model from the captured activity. */
class RebateViewModelFactory(
    private val activity: ComponentActivity,
    private val factory: ViewModelProvider.Factory
) : (ComponentActivity) -> ViewModel {
    /**
     * Ignores its argument. The captured activity owns the store, so repeated calls return the
     * same model.
     */
    override fun invoke(ignored: ComponentActivity) =
        ViewModelProvider(activity, factory).get(GalroLinViewModel::class.java)
}
