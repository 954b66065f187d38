package org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat

/** The chat users invited into a group, sent to /app/groupChat/{groupId}/inviteGroup. */
class InviteGroupEntity(
    var userIds: List<Int>? = null,
)
