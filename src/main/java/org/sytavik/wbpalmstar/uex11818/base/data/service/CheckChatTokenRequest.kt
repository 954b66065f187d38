/*
 * Checks the chat token through the chat repository of the shared factory instance.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import app.lottery.AppViewModelFactory

suspend fun requestCheckChatToken() = AppViewModelFactory.getInstance().getChatRepo().checkChatToken()
