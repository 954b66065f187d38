package org.sytavik.wbpalmstar.uex11818.base.data.remote.request

/**
 * A card to add (USER_BANK_ADD_CARD), sent as its body map.
 */
class AddUserBankCardInput(val bodyParams: Map<String, String> = emptyMap())
