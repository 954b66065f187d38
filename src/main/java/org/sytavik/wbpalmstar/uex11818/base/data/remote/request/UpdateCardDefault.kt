package org.sytavik.wbpalmstar.uex11818.base.data.remote.request

/**
 * The card to make the default (USER_BANK_UPDATE_DEFAULT_STATUS); sent as the body itself; no caller sets a field yet.
 */
class UpdateCardDefault
