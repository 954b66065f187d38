package lottery

/** The view models of this package build on the app's [app.lottery.NetworkViewModel]. */
typealias NetworkViewModel = app.lottery.NetworkViewModel
