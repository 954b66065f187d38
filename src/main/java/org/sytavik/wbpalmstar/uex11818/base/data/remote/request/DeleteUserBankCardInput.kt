package org.sytavik.wbpalmstar.uex11818.base.data.remote.request

/**
 * The card to delete (USER_BANK_DELETE_CARD), sent as its body map.
 */
class DeleteUserBankCardInput(val bodyParams: Map<String, String> = emptyMap())
