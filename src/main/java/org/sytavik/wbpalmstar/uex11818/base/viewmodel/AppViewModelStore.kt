package org.sytavik.wbpalmstar.uex11818.base.viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.lottery.AppViewModelFactory

/**
 * The app-wide view model store: view models read from it (appViewModels) live as long as the app
 * and are shared by every screen; they are made by the app's factory.
 */
class AppViewModelStore private constructor() : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {

    override val viewModelStore = ViewModelStore()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppViewModelFactory.getInstance()

    companion object {
        private val store by lazy { AppViewModelStore() }

        fun instance(): AppViewModelStore = store

        fun getInstance(): AppViewModelStore = store
    }
}
