package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the user's withdrawal (bank) cards (USER_BANK_MY_LIST); no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class UserUwListOutput : ApiOutput<Any>()
