package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog

import android.view.View
import app.coroutines.setMargins
import app.coroutines.setSize
import app.pelsara.ui.QuestListAdapter
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoDetailData

// The mission popup's names for the quest list's listener and for the size helpers (values in px).

/** The popup list's [QuestListAdapter.OnListener]: a row's action, the list shrinking, a row to scroll to. */
@Suppress("FunctionName")
internal fun QuestListAdapter.Companion.ClickListeners(
    onItemClick: (QuestInfoDetailData) -> Unit,
    onItemCountChanged: () -> Unit,
    onScrollRequested: (Int) -> Unit,
): QuestListAdapter.OnListener = QuestListAdapter.OnListener(onItemClick, onItemCountChanged, onScrollRequested)

internal fun QuestListAdapter.setListener(listener: QuestListAdapter.OnListener) {
    this.listener = listener
}

/** The quests the list shows (the adapter's own list). */
internal fun QuestListAdapter.getItemList(): List<QuestInfoDetailData> = data

internal fun <T : View> T.setSize(widthInPx: Int? = null, heightInPx: Int? = null): T = setSize(width = widthInPx, height = heightInPx)

internal fun <T : View> T.setMargins(startInPx: Int? = null, topInPx: Int? = null, endInPx: Int? = null, bottomInPx: Int? = null): T =
    setMargins(top = topInPx, bottom = bottomInPx, start = startInPx, end = endInPx)
