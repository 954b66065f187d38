/*
 * Carries a group-chat request over EventBus. The five entity fields are not constructor
 * parameters: they are mutable and start null, so a poster builds the event with its Type and ids
 * and then assigns the entity its action sends. A receiver has to null-check whichever field it
 * reads.
 */
package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.chat

import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat.CreateGroupEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat.InviteGroupEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat.JoinGroupEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat.SendGroupMessageEntity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat.UpdateGroupEntity

/**
 * Posted on EventBus to ask the chat service for a group-chat action ([Type]); the group id, the
 * user id and the entity the action sends ride along.
 */
class ChatGroupRequestEvent(
    val type: Type?,
    val mGroupId: String = "",
    val mUserId: String = "",
) {
    /**
     * Each of these stays null unless it is set after construction and before the event is posted.
     */
    var mCreateGroupEntity: CreateGroupEntity? = null
    var mSendGroupMessageEntity: SendGroupMessageEntity? = null
    var mJoinGroupEntity: JoinGroupEntity? = null
    var mUpdateGroupEntity: UpdateGroupEntity? = null
    var mInviteGroupEntity: InviteGroupEntity? = null

    /**
     * The constructor takes a nullable Type, so a receiver's when over it must handle null as well
     * as these eighteen actions.
     */
    enum class Type {
        QUERY_GROUP_LIST,
        QUERY_ONLINE_USER,
        CREATE_GROUP,
        SUBSCRIBE_GROUP_ROOM,
        UNSUBSCRIBE_GROUP_ROOM,
        QUERY_HISTORY,
        SEND_MESSAGE,
        JOIN_GROUP,
        UPDATE_GROUP,
        QUERY_GROUP_USER,
        INVITE_GROUP,
        QUERY_GROUP_BLACK_USER,
        REMOVE_BLACK_USER,
        QUIT_GROUP,
        DISBAND,
        READ_MESSAGE,
        ADD_BLACK_USER,
        QUERY_GROUP_INVITE_LIST,
    }
}
