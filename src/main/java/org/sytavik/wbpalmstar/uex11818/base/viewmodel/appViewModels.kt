package org.sytavik.wbpalmstar.uex11818.base.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The view model of class [VM] kept in the app-wide [store] (made by the store's default factory),
 * shared by every screen that reads it. Resolved on first read.
 */
@Suppress("UnusedReceiverParameter")
inline fun <reified VM : ViewModel> Fragment.appViewModels(store: ViewModelStoreOwner): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(store)[VM::class.java] }
