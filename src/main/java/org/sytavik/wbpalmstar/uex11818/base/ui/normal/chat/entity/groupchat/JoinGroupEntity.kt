package org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat

/** A request to join a group, sent to /app/groupChat/joinGroup/{groupId}, with the group's password when it has one. */
class JoinGroupEntity(
    var password: String? = null,
)
