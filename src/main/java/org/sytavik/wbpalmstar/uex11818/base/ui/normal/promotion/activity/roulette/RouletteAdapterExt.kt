package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette

import promotion.roulette.RouletteAdapter
import promotion.roulette.RouletteRecord

/** Shows [list] as the activity information (winners) rows. */
fun RouletteAdapter.submit(list: List<RouletteRecord>) = updateData(list)

/** The kind of list shown, which gives its page size. */
val RouletteAdapter.pagination: RouletteActivityInformationType get() = activityType
