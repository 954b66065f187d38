package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The session-bound mission service declared in the manifest. Completed quests are found by
 * UserMessageService's timeline poll (checkMissionReward); nothing in this code starts this service,
 * and BaseActivity2 stops it on logout together with the other session services. It holds no work
 * of its own and is not restarted by the system.
 */
class MissionCheckService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onBind(intent: Intent?): IBinder? = null
}
