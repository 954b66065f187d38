package app.contract

import androidx.activity.result.contract.ActivityResultContracts

/** Starts a page by its intent and hands back its result code and data. */
typealias StartForResultContract = ActivityResultContracts.StartActivityForResult
