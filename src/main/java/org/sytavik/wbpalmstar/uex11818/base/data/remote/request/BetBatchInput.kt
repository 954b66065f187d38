package org.sytavik.wbpalmstar.uex11818.base.data.remote.request

/**
 * Several bets sent together (ACTION_BET_BATCH), as BetViewModel.betBatch sends them; no caller sets a
 * field yet.
 */
class BetBatchInput
