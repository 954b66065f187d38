package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the added card (USER_BANK_ADD_CARD); no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class AddUserBankCardOutput : ApiOutput<Any>()
