/*
 * Sends VolumeView changes straight to the fragment's sound player so they take effect at once. It
 * stores the settings through SoundSettings only when the view reports a save.
 */
package app.game.bet

import app.settings.SoundSettings
import app.widget.VolumeView

class SeekBarListener(private val fragment: FunnyGameBetBaseFragment<*>) : VolumeView.VolumeListener {
    override fun onEffectVolumeChanged(volume: Float) {
        // soundPlayer may be null; changes made then are dropped, though values saved later still
        // reach SoundSettings.
        fragment.soundPlayer?.setEffectVolume(volume)
    }

    override fun onVolumeSaved(effectVolume: Float, gameVolume: Float, isEffectEnabled: Boolean, isGameEnabled: Boolean) {
        SoundSettings.saveSettings(effectVolume, gameVolume, isEffectEnabled, isGameEnabled)
    }

    override fun onEffectsEnabledChanged(enabled: Boolean) {
        fragment.soundPlayer?.setEffectsEnabled(enabled)
    }

    override fun onMusicEnabledChanged(enabled: Boolean) {
        fragment.soundPlayer?.setMusicEnabled(enabled)
    }

    override fun onMusicVolumeChanged(volume: Float) {
        fragment.soundPlayer?.setMusicVolume(volume)
    }
}
