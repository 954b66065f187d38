package org.sytavik.wbpalmstar.uex11818.base.data.remote.request

/**
 * One bet (BET_ADD), as BetViewModel.bet sends it; no caller sets a field yet.
 */
class BetInput
