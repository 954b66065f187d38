package org.sytavik.wbpalmstar.uex11818.base.ui.normal.galrolin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.activity.ComponentActivity as j_2
import app.galrolin.GalroLinViewModel

/** Obtains the screen's view model from the captured activity. */
class RebateViewModelFactory(
    private val activity: j_2,
    private val factory: ViewModelProvider.Factory
) : (j_2) -> ViewModel {
    /**
     * Ignores p1. The captured activity owns the store, so repeated calls return the same model.
     */
    override fun invoke(p1: j_2) =
        ViewModelProvider(activity, factory).get(GalroLinViewModel::class.java)
}
