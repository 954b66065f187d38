package org.sytavik.wbpalmstar.uex11818.base.data.service

import android.annotation.SuppressLint
import android.util.Log
import app.registry.AppClassRegistry
import app.coroutines.JsonUtils
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat.CreateGroupEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat.InviteGroupEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat.JoinGroupEntity
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage

/**
 * Sends group-chat commands as STOMP SEND frames. Each method builds headers from getHeader(),
 * adds one destination under "/app/groupChat", then sends fire-and-forget. Results are only
 * logged, never returned.
 */
class ChatService : BaseService() {

    /**
     * While this is null, every method below does nothing: the safe calls skip the send and the
     * subscribe, and nothing is logged.
     */
    private var mStompClient: StompClient? = null



    /* *******************************
     * ************* 聊天群組 *********
     * *******************************/

    /**
     * 建立群組
     */
    @SuppressLint("CheckResult")
    private fun groupChatCreateGroup(createGroupEntity: CreateGroupEntity?) {
        // A null entity still sends a SEND frame, with an empty-string body. groupChatInviteGroup
        // and groupChatJoinGroup instead send nothing for a null entity.
        val input: String = createGroupEntity?.let { entity ->
            JsonUtils.toJson(entity, AppClassRegistry.moshi, CreateGroupEntity::class.java)
        } ?: ""
        Log.i("ChatService", "groupChatCreateGroup: input ==> $input")
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        // The destination is added after the base headers from getHeader(). Every method in this
        // class follows the same order.
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/createGroup"))

        // The returned subscription is never kept or disposed, so the send can't be cancelled. A
        // failure is only logged, with no retry and no report to the caller.
        mStompClient?.send(StompMessage("SEND", stompHeaderList, input))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "建立群組 成功")
            }, { e1 ->
                Log.e("ChatService", "建立群組 失敗 : ", e1)
            }
        )
    }

    /**
     * 解散群組
     */
    @SuppressLint("CheckResult")
    private fun groupChatDisband(groupId: String) {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        // groupId goes into the path as is. A value containing "/" adds path segments and changes
        // the destination; for example, "a/b" gives "/app/groupChat/a/b/disband".
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/$groupId/disband"))

        // A null body sends the frame with no payload. The group is chosen only by the destination
        // path.
        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "解散群組 成功")
            }, { e1 ->
                Log.e("ChatService", "解散群組 失敗 : ", e1)
            }
        )
    }

    /**
     * 邀請成員加入
     */
    @SuppressLint("CheckResult")
    private fun groupChatInviteGroup(groupId: String, inviteGroupEntity: InviteGroupEntity?) {
        // A null entity sends nothing and logs nothing.
        inviteGroupEntity?.let {
            // If serialization returns null, the frame still goes out with an empty-string body.
            val input: String = JsonUtils.toJson(it, AppClassRegistry.moshi, InviteGroupEntity::class.java) ?: ""
            Log.i("ChatService", "groupChatInviteGroup: input ==> $input")

            // 設定發送 STOMP 路由位置
            val stompHeaderList = getHeader()
            stompHeaderList.add(StompHeader("destination", "/app/groupChat/$groupId/inviteGroup"))

            mStompClient?.send(StompMessage("SEND", stompHeaderList, input))?.compose(applySchedulers())?.subscribe(
                {
                    Log.d("ChatService", "邀請群組 成功")
                }, { e1 ->
                    Log.e("ChatService", "邀請群組 失敗 : ", e1)
                }
            )
        }
    }

    /**
     * 官網聊天室加入群組房間
     */
    @SuppressLint("CheckResult")
    private fun groupChatJoinGroup(groupId: String, joinGroupEntity: JoinGroupEntity?) {
        joinGroupEntity?.let {
            val input: String = JsonUtils.toJson(it, AppClassRegistry.moshi, JoinGroupEntity::class.java) ?: ""
            Log.i("ChatService", "groupChatSendMessage: input ==> $input")

            val stompHeaderList = getHeader()
            // Here groupId comes after the action segment, unlike most routes in this class. Each
            // path must match the server route exactly, so don't reorder segments to look uniform.
            stompHeaderList.add(StompHeader("destination", "/app/groupChat/joinGroup/$groupId"))
            mStompClient?.send(StompMessage("SEND", stompHeaderList, input))?.compose(applySchedulers())?.subscribe(
                {
                    Log.d("ChatService", "官網聊天室加入群組房間 成功")
                }, { e1 ->
                    Log.e("ChatService", "官網聊天室加入群組房間 失敗 : ", e1)
                }
            )
        }
    }

    /**
     * 踢出群組
     */
    @SuppressLint("CheckResult")
    private fun groupChatKickUser(groupId: String, userId: String) {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        // Both ids are put into the path as is, with groupId first. For example, groupId "g1" and
        // userId "u9" give "/app/groupChat/g1/kickUser/u9".
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/$groupId/kickUser/$userId"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "踢出群組 成功")
            }, { e1 ->
                Log.e("ChatService", "踢出群組 失敗 : ", e1)
            }
        )
    }

    /**
     * 取得官網聊天室所有群組
     */
    @SuppressLint("CheckResult")
    private fun groupChatQueryAllGroup() {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/queryAllGroup"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "取得官網聊天室所有群組 成功")
            }, { e1 ->
                Log.e("ChatService", "取得官網聊天室所有群組 失敗 : ", e1)
            }
        )
    }

    /**
     * 官網聊天室取得黑名單
     */
    @SuppressLint("CheckResult")
    private fun groupChatQueryGroupBlackUser(groupId: String) {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/$groupId/queryGroupBlackUser"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "官網聊天室取得黑名單 成功")
            }, { e1 ->
                Log.e("ChatService", "官網聊天室取得黑名單 失敗 : ", e1)
            }
        )
    }

    /**
     * 取得邀請成員名單
     */
    @SuppressLint("CheckResult")
    private fun groupChatQueryGroupInviteList(groupId: String) {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        // Like joinGroup, groupId is the last segment here, not the first.
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/queryGroupInviteList/$groupId"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "取得聊天室邀請成員名單 成功")
            }, { e1 ->
                Log.e("ChatService", "取得聊天室邀請成員名單 失敗 : ", e1)
            }
        )
    }

    /**
     * 查詢群組列表
     */
    @SuppressLint("CheckResult")
    private fun groupChatQueryGroupList() {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/queryGroupList"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "查詢群組列表 成功")
            }, { e1 ->
                Log.e("ChatService", "查詢群組列表 失敗 : ", e1)
            }
        )
    }

    /**
     * 取得群組成員名單
     */
    @SuppressLint("CheckResult")
    private fun groupChatQueryGroupUser(groupId: String) {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/$groupId/queryGroupUser"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "取得群組成員名單 成功")
            }, { e1 ->
                Log.e("ChatService", "取得群組成員名單 失敗 : ", e1)
            }
        )
    }

    /**
     * 查詢聊天歷史紀錄
     */
    @SuppressLint("CheckResult")
    private fun groupChatQueryHistory(groupId: String) {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/$groupId/queryGroupChatHistory"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "取得群組聊天歷史紀錄 成功")
            }, { e1 ->
                Log.e("ChatService", "取得群組聊天歷史紀錄 失敗 : ", e1)
            }
        )
    }

    /**
     * 取得官網線上會員名單
     */
    @SuppressLint("CheckResult")
    private fun groupChatQueryOnlineUser() {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/queryOnlineUser"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "取得官網線上會員名單 成功")
            }, { e1 ->
                Log.e("ChatService", "取得官網線上會員名單 失敗 : ", e1)
            }
        )
    }

    /**
     * 退出群組
     */
    @SuppressLint("CheckResult")
    private fun groupChatQuitGroup(groupId: String) {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/$groupId/quitGroup"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "退出群組 成功")
            }, { e1 ->
                Log.e("ChatService", "退出群組 失敗 : ", e1)
            }
        )
    }

    /**
     * 已讀取訊息
     */
    @SuppressLint("CheckResult")
    private fun groupChatReadMessage(groupId: String) {
        // 設定發送 STOMP 路由位置
        val stompHeaderList = getHeader()
        stompHeaderList.add(StompHeader("destination", "/app/groupChat/$groupId/readMessage"))

        mStompClient?.send(StompMessage("SEND", stompHeaderList, null))?.compose(applySchedulers())?.subscribe(
            {
                Log.d("ChatService", "取得群組聊天歷史")
            }, { e1 ->
                Log.e("ChatService", "已讀取訊息 失敗 : ", e1)
            }
        )
    }

}
