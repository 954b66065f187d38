package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus

/**
 * Result of a GameMenuRefreshEvent for the menu: today's win (rebate) or the unsettled total, one
 * of them per event, the other null.
 */
class GameMenuRefreshUIEvent(val todayWinMoney: String?, val unsettleMoney: String?)
