/*
 * Builds a vertical panel with an effects checkbox and seek bar, then a music checkbox and seek
 * bar, seeded from SoundSettings. A checkbox change calls its listener method at once and then
 * saves. A seek-bar move calls its listener only when the user drags, and it saves only when the
 * drag ends. onVolumeSaved always receives all four current values, with each volume as its
 * progress over 100.
 */
package app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.SeekBar
import app.settings.SoundSettings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * The game sound panel: sound effects and game music, each on/off and a volume (0..100 shown, 0..1
 * handed on), starting from SoundSettings. Each change reaches [VolumeListener] and is then saved
 * through onVolumeSaved with all four values.
 */
class VolumeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface VolumeListener {
        fun onEffectVolumeChanged(volume: Float)
        fun onVolumeSaved(effectVolume: Float, gameVolume: Float, isEffectEnabled: Boolean, isGameEnabled: Boolean)
        fun onEffectsEnabledChanged(enabled: Boolean)
        fun onMusicEnabledChanged(enabled: Boolean)
        fun onMusicVolumeChanged(volume: Float)
    }

    var listener: VolumeListener? = null

    val effectSwitch = CheckBox(context).apply { setText(R.string.funny_game_sound_effect) }
    val effectVolume = volumeBar()
    val musicSwitch = CheckBox(context).apply { setText(R.string.funny_game_sound_music) }
    val musicVolume = volumeBar()

    init {
        orientation = VERTICAL
        // The initial values are set before any change listener is attached, so seeding the views
        // fires no callbacks and saves nothing.
        effectSwitch.isChecked = SoundSettings.isEffectsEnabled()
        // A stored volume of 0.5 becomes progress 50. toInt truncates, so any fraction of a
        // percent is dropped.
        effectVolume.progress = (SoundSettings.getEffectVolume() * 100).toInt()
        musicSwitch.isChecked = SoundSettings.isMusicEnabled()
        musicVolume.progress = (SoundSettings.getMusicVolume() * 100).toInt()
        listOf(effectSwitch, effectVolume, musicSwitch, musicVolume).forEach { addView(it) }
        effectSwitch.setOnCheckedChangeListener { _, on -> listener?.onEffectsEnabledChanged(on); save() }
        musicSwitch.setOnCheckedChangeListener { _, on -> listener?.onMusicEnabledChanged(on); save() }
        effectVolume.setOnSeekBarChangeListener(VolumeChange { listener?.onEffectVolumeChanged(it) })
        musicVolume.setOnSeekBarChangeListener(VolumeChange { listener?.onMusicVolumeChanged(it) })
    }

    private fun volumeBar() = SeekBar(context).apply { max = 100 }

    private fun save() {
        listener?.onVolumeSaved(effectVolume.progress / 100f, musicVolume.progress / 100f, effectSwitch.isChecked, musicSwitch.isChecked)
    }

    private inner class VolumeChange(private val changed: (Float) -> Unit) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Only drags reach the listener, not progress set in code. Progress 35 is passed on as
            // 0.35.
            if (fromUser) changed(progress / 100f)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

        /**
         * Saving happens once per drag, on release, with the values at that moment, not on every
         * step of the drag.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar?) = save()
    }
}
