package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus

/**
 * Posted on EventBus when the timeline poll appended new max-reward notices to
 * gameplayMaxRewardNotices; subscribers read the list themselves.
 */
class GameplayMaxRewardNoticeEvent
