/*
 * Holds the app's chat-room state in one singleton: the chat config, the sign data, and in-memory
 * lists of bets the user has followed, liked or given to. The config and sign data are read as
 * JSON from shared preferences when the object is initialised. The property setters write to
 * preferences before updating memory, while the status setters and clearChatData change memory
 * only. Role checks and the private-chat flag read the cached config, so they return false when no
 * config is loaded. Separate menu preferences hold the hide-other-bets setting for each user and
 * one shared setting for win messages.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.manager

import android.util.Log

import app.coroutines.JsonUtils
import org.greenrobot.eventbus.EventBus
import app.registry.AppClassRegistry
import app.registry.AppContextHolder

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatSignData
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat.ChatWinInfoEvent
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.WebSocketChatFallowInput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.WebSocketChatGoodAndGiveInput

object ChatManager {

    /**
     * Null when nothing, or only a blank string, was saved under SP_KEY_CHAT_CONFIG.
     */
    private var mChatConfigOutput: ChatConfigOutput? = loadChatConfigData()

    private var KEY_CHAT_MENU_HIDE_OTHER_BET = "key_chat_menu_hide_other_bet"
    private var KEY_CHAT_MENU_HIDE_WIN_BET = "key_chat_menu_hide_win_bet"

    //是客人
    fun isGuest(): Boolean {
        return mChatConfigOutput?.role?.type == "0"
    }

    //是普通会员
    fun isNormalMember(): Boolean {
        return mChatConfigOutput?.role?.type == "1"
    }

    //是房管
    fun isAdmin(): Boolean {
        return mChatConfigOutput?.role?.type == "2"
    }

    //是否在聊天室中
    var isInChat = false

    //是否有未读消息
    var hasUnreadMessage = false

    /**
     * Initialised after mChatConfigOutput, in the same way, from SP_KEY_CHAT_SIGN.
     */
    private var mChatSignData: ChatSignData? = loadChatSignData()

    //保存投注的bet
    private val mFollowedList: MutableList<WebSocketChatFallowInput> = mutableListOf()
    /**
     * Lookups match by betId only, and adding does not remove duplicates, so the same betId can
     * appear more than once.
     */
    private val mGoodList: MutableList<WebSocketChatGoodAndGiveInput> = mutableListOf()
    private val mGiveList: MutableList<WebSocketChatGoodAndGiveInput> = mutableListOf()

    var chatConfigOutput: ChatConfigOutput?
        get() = mChatConfigOutput
        set(value) {
            // Saving null writes an empty string, which loadChatConfigData turns back into null on
            // the next load.
            mChatConfigOutput = saveChatConfigData(value)
        }

    var chatSignData: ChatSignData?
        get() = mChatSignData
        set(value) {
            // Uses the same write-through as chatConfigOutput, under SP_KEY_CHAT_SIGN.
            mChatSignData = saveChatSignData(value)
        }

    private const val TAG = "ChatManager"
    private const val SP_KEY_CHAT_SIGN = "key_chat_sign"
    private const val SP_KEY_CHAT_CONFIG = "key_chat_config"
    private fun loadChatSignData(): ChatSignData? {
        val config =
            SharedPreferencesManager(AppContextHolder.context).get(SP_KEY_CHAT_SIGN, "") ?: ""
        return if (config.isBlank()) {
            null
        } else {
            JsonUtils.fromJson(config, AppClassRegistry.moshi, ChatSignData::class.java)
        }
    }

    private fun saveChatSignData(data: ChatSignData?): ChatSignData? {
        // A null value is saved as an empty string rather than removing the key.
        val json = data?.let {
            JsonUtils.toJson(it, AppClassRegistry.moshi, ChatSignData::class.java)
        } ?: ""

        SharedPreferencesManager(AppContextHolder.context).put(SP_KEY_CHAT_SIGN, json)
        return data
    }

    private fun loadChatConfigData(): ChatConfigOutput? {
        val config =
            SharedPreferencesManager(AppContextHolder.context).get(SP_KEY_CHAT_CONFIG, "") ?: ""
        return if (config.isBlank()) {
            null
        } else {
            JsonUtils.fromJson(config, AppClassRegistry.moshi, ChatConfigOutput::class.java)
        }
    }

    private fun saveChatConfigData(data: ChatConfigOutput?): ChatConfigOutput? {
        val json = data?.let {
            JsonUtils.toJson(it, AppClassRegistry.moshi, ChatConfigOutput::class.java)
        } ?: ""
        SharedPreferencesManager(AppContextHolder.context).put(SP_KEY_CHAT_CONFIG, json)
        return data
    }


    //添加投注逻辑
    fun addListByFollowedBetId(input: WebSocketChatFallowInput) {
        mFollowedList.add(input)
    }

    fun addListByGoodAndGiveGoodInput(input: WebSocketChatGoodAndGiveInput) {
        mGoodList.add(input)
        Log.d(TAG, " addListByGoodAndGiveGoodInput  = " + input.betId)

    }

    fun addListByGoodAndGiveGiveInput(input: WebSocketChatGoodAndGiveInput) {
        mGiveList.add(input)
    }

    fun getIsGood(input: WebSocketChatGoodAndGiveInput): Boolean {
        Log.d(TAG, " input is good bet  = " + input.betId)

        // Returns true as soon as any stored entry shares the betId; other fields are not
        // compared.
        return mGoodList.any {
            val isSame = it.betId == input.betId
            if (isSame) {
                Log.d(TAG, "good.betId = :" + it.betId)
                Log.d(TAG, "input.betId = :" + input.betId)
            }

            isSame
        }
    }

    fun getIsGive(input: WebSocketChatGoodAndGiveInput): Boolean {
        return mGiveList.any {
            it.betId == input.betId
        }
    }

    fun getIsFollowed(input: WebSocketChatFallowInput): Boolean {
        return mFollowedList.any {
            it.betId == input.betId
        }
    }

    /**
     * Clears only the three bet lists; config, sign data and preferences are untouched.
     */
    fun resetStatus() {
        mFollowedList.clear()
        mGoodList.clear()
        mGiveList.clear()
    }

    //设置点赞人数
    fun setIsGoodNumber(input: WebSocketChatGoodAndGiveInput) {
        Log.d(TAG, " input is good bet  = " + input.betId)

        // Every entry with a matching betId gets the new likeCount. The "not found" log runs once
        // for each entry that does not match, not once when nothing matches.
        for (good in mGoodList) {
            if (good.betId == input.betId) {
                good.likeCount = input.likeCount
                Log.d(TAG, "setIsGoodNumber  = :" + good.betId)
                continue
            }
            Log.d(TAG, "setIsGoodNumber = : 沒找到")
        }
    }

    //按用户保存是否隐藏他人投注
    fun loadIsHideOtherBet(): Boolean {
        // The key is the base key plus "_" plus the current userId, so each user has a separate
        // setting. The default is false.
        return SharedPreferencesManager(AppContextHolder.context).get(
            KEY_CHAT_MENU_HIDE_OTHER_BET + "_" + UserDataManager.loginData.userId,
            false
        )
    }

    /**
     * The boolean is stored as given, under the same per-user key that loadIsHideOtherBet reads.
     */
    fun saveIsHideOtherBet(isShow: Boolean) {
        SharedPreferencesManager(AppContextHolder.context).put(
            KEY_CHAT_MENU_HIDE_OTHER_BET + "_" + UserDataManager.loginData.userId,
            isShow
        )
    }


    // 是否显示中奖弹幕，默认显示
    fun loadIsShowWinBet(): Boolean {
        // The stored value is read as "show", even though the key name says "hide". A single
        // global key is used, not one per user.
        return SharedPreferencesManager(AppContextHolder.context).get(
            KEY_CHAT_MENU_HIDE_WIN_BET,
            true
        )
    }


    fun saveIsShowWinBet(isShow: Boolean) {
        SharedPreferencesManager(AppContextHolder.context).put(KEY_CHAT_MENU_HIDE_WIN_BET, isShow)
        // Posted after the value is saved, so a subscriber that reads loadIsShowWinBet sees the
        // new value.
        EventBus.getDefault().post(ChatWinInfoEvent())
    }


    fun setSpeakingBannedState() {
        // Not persisted, and it has no effect when no config is loaded.
        mChatConfigOutput?.status = "1"
    }

    fun cancelSpeakingBannedState() {
        mChatConfigOutput?.status = "0"
    }

    fun setChatTimeState(state: Boolean) {
        // Changes memory only, like the banned-state setters.
        mChatConfigOutput?.chatSpeak = state
    }

    fun clearChatData() {
        // The saved JSON stays in preferences; setting the properties to null is what clears it
        // there.
        mChatConfigOutput = null
        mChatSignData = null
    }

    //客服私聊是否开启
    val isServicePrvChatOpen: Boolean
        get() = mChatConfigOutput?.servicePrvChatOpen == "1"


}
