package org.sytavik.wbpalmstar.uex11818.base.model.data.response

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * Server answer with the unmasked bank account (USER_BANK_REVEAL_ACCOUNT); no caller reads into the payload yet, so `t` stays untyped JSON.
 */
class RevealAccountOutput : ApiOutput<Any>()
