package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/** Answer of the SMS code call (ApiUrl.USER_INDEX_SEND_SMS): success and msg. */
class SendSmsOutput : BaseResponseData()
