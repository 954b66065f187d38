package org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat

/** A new chat group, sent to /app/groupChat/createGroup: its name and the chat users first invited. */
class CreateGroupEntity(
    var groupName: String? = null,
    var userIds: List<Int>? = null,
)
