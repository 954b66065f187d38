/*
 * Keeps a top-level queue of max-reward notices and builds a dialog for the first one while its
 * closeTime is still ahead. An expired head notice is removed and null is returned. A notice that
 * is shown stays queued until popOneFromGameplayMaxRewardNotices removes it; that call does
 * nothing on an empty queue.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.manager

import android.content.Context

import java.util.ArrayList

import servicedialog.GameplayMaxRewardNoticeDialog

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput

val gameplayMaxRewardNotices = ArrayList<TimelineOutput.MaxRewardNotice>()

fun getGameplayMaxRewardNoticeDialog(context: Context): GameplayMaxRewardNoticeDialog? {
    if (gameplayMaxRewardNotices.isEmpty()) {
        return null
    }

    val notice = gameplayMaxRewardNotices.first()
    return if (System.currentTimeMillis() < notice.closeTime.toLong()) {
        GameplayMaxRewardNoticeDialog(context, notice)
    } else {
        popOneFromGameplayMaxRewardNotices()
        null
    }
}

fun popOneFromGameplayMaxRewardNotices() {
    if (gameplayMaxRewardNotices.isEmpty()) {
        return
    }
    gameplayMaxRewardNotices.removeAt(0)
}
