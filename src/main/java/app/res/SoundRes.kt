/*
 * Exposes raw audio resource ids as static fields. Each camelCase name maps to the snake_case file
 * in res/raw; for example, soundTap maps to sound_tap.
 */
package app.res

import org.sytavik.wbpalmstar.uex11818.base.R

/** The sound resource ids (res/raw), under the names the players read. */
object SoundRes {
    @JvmField val backgroundMusic = R.raw.background_music
    @JvmField val soundStart = R.raw.sound_start
    @JvmField val soundOpen = R.raw.sound_open
    @JvmField val soundClose = R.raw.sound_close
    @JvmField val soundShare = R.raw.sound_share
    @JvmField val soundCoin = R.raw.sound_coin
    @JvmField val soundCountdown = R.raw.sound_countdown
    @JvmField val soundAlert = R.raw.sound_alert
    @JvmField val soundSend = R.raw.sound_send
    @JvmField val soundTap = R.raw.sound_tap
    @JvmField val hintSound = R.raw.hint_sound
}
