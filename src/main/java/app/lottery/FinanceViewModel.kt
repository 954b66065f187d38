package app.lottery

import androidx.lifecycle.ViewModel

/**
 * The view model of the wallet (finance) calls shared by the money screens, one per activity.
 * Only what BindingAccountActivity needs so far: the screen holds one and calls none of its members.
 */
class FinanceViewModel : ViewModel()
