package app.dialog

/**
 * PopupManager's start-up chain names the return event's level-up dialog ReturnEventAmountDialog; it is
 * [ReturnLevelAmountDialog] (the same layout, the ranking the poll last reported).
 */
typealias ReturnEventAmountDialog = ReturnLevelAmountDialog
