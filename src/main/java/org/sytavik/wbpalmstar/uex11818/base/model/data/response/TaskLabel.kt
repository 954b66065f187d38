package org.sytavik.wbpalmstar.uex11818.base.model.data.response

/**
 * One label chip of the mission centre: a quest label ("ALL" or a game menu's name, as the quests'
 * questLabel carries it), its place among the chips ([sort], lower first) and whether the user
 * picked it.
 */
class TaskLabel(
    var questLabel: String? = null,
    var sort: Int? = null,
    var isSelected: Boolean = false,
)
