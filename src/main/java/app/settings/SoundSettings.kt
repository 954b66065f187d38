package app.settings

import app.registry.AppContextHolder
import app.res.SoundRes
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SharedPreferencesManager

/**
 * The game sound settings the volume panel saves (effects and game music: on/off and volume, both
 * on at full volume until changed), and the sounds the game players load.
 */
object SoundSettings {
    private const val KEY_EFFECT_VOLUME = "key_sound_effect_volume"
    private const val KEY_MUSIC_VOLUME = "key_sound_music_volume"
    private const val KEY_EFFECT_ENABLED = "key_sound_effect_enabled"
    private const val KEY_MUSIC_ENABLED = "key_sound_music_enabled"

    private val prefs get() = SharedPreferencesManager(AppContextHolder.context)

    fun saveSettings(effectVolume: Float, gameVolume: Float, isEffectEnabled: Boolean, isGameEnabled: Boolean) {
        prefs.put(KEY_EFFECT_VOLUME, effectVolume)
        prefs.put(KEY_MUSIC_VOLUME, gameVolume)
        prefs.put(KEY_EFFECT_ENABLED, isEffectEnabled)
        prefs.put(KEY_MUSIC_ENABLED, isGameEnabled)
    }

    fun getEffectVolume(): Float = prefs.get(KEY_EFFECT_VOLUME, 1f)

    fun getMusicVolume(): Float = prefs.get(KEY_MUSIC_VOLUME, 1f)

    fun isEffectsEnabled(): Boolean = prefs.get(KEY_EFFECT_ENABLED, true)

    fun isMusicEnabled(): Boolean = prefs.get(KEY_MUSIC_ENABLED, true)

    fun getStartSound(): Int = SoundRes.soundStart

    fun getOpenSound(): Int = SoundRes.soundOpen

    fun getCloseSound(): Int = SoundRes.soundClose
}
