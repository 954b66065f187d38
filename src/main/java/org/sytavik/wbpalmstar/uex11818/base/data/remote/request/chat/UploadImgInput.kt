package org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat

/**
 * The chat room a picture is uploaded for (the send-photo dialog carries it along with the
 * picture; the message itself is sent by the caller's onSuccess).
 */
class UploadImgInput(var roomId: String? = null)
