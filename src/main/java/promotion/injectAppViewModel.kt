package promotion

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import app.lottery.AppViewModelFactory
import delegate.viewModel

/** The activity's own view model of class [VM], made by the app's AppViewModelFactory. */
inline fun <reified VM : ViewModel> ComponentActivity.injectAppViewModel(): Lazy<VM> =
    viewModel { AppViewModelFactory.getInstance() }
