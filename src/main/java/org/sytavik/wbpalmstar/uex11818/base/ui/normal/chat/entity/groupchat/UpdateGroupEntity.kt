package org.sytavik.wbpalmstar.uex11818.base.ui.normal.chat.entity.groupchat

/** A group's new settings, sent to /app/groupChat/{groupId}/updateGroup. */
class UpdateGroupEntity(
    var groupName: String? = null,
    var notice: String? = null,
)
