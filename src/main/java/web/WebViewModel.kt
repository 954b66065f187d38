package web

import androidx.lifecycle.ViewModel

/** The web pages' view model, made by ViewModelFactory. */
class WebViewModel : ViewModel()
