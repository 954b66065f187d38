package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/** The answer of the account-name check (ApiUrl.USER_INDEX_CHECK_EXIST_ACCOUNT): its success flag. */
class CheckExistAccountOutput : BaseOutput()
