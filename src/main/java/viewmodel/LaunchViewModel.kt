package viewmodel

/** The start screen's view model (update check, host and config loading) under the name the version page uses. */
typealias LaunchViewModel = app.lottery.StartupViewModel
