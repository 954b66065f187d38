package org.sytavik.wbpalmstar.uex11818.base.viewmodel

import app.lottery.AppViewModelFactory

/** The factory the reward page takes its [TaskViewModel] from: the app's view model factory. */
object ViewModelTaskFactory {
    fun getInstance(): AppViewModelFactory = AppViewModelFactory.getInstance()
}
