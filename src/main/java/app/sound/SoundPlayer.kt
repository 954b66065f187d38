/*
 * Plays background music and short sound effects. Each instance loads its effects into its own
 * six-stream SoundPool at construction and loops one MediaPlayer track. The enable flags and
 * volumes start from SoundSettings and after that change only through the setters. release must be
 * called when done, and no play method may be used after it. The companion keeps a separate shared
 * pool for sounds played outside an instance, and holds a play request until that sound has
 * finished loading.
 */
package app.sound

import android.content.Context
import android.media.MediaPlayer
import android.media.SoundPool
import app.res.SoundRes
import app.settings.SoundSettings

class SoundPlayer(private val context: Context) {




    /**
     * At most six effects sound at once, and a seventh play stops one of the running streams.
     */
    private val soundPool = SoundPool.Builder()
        .setMaxStreams(6)
        .build()


    private val backgroundPlayer: MediaPlayer = MediaPlayer.create(context, SoundRes.backgroundMusic).apply {
        isLooping = true
    }



    /**
     * load is asynchronous: the returned ids can be used at once, but play gives no sound until
     * loading finishes. The last argument is a load priority, which SoundPool does not act on.
     */
    private val soundStartId = soundPool.load(context, SoundSettings.getStartSound(),0)
    private val soundOpenId =  soundPool.load(context, SoundSettings.getOpenSound(),2)
    private val soundShareId = soundPool.load(context, SoundRes.soundShare,1)
    private val soundCloseId = soundPool.load(context, SoundSettings.getCloseSound(),5)
    private val soundCoinId =  soundPool.load(context, SoundRes.soundCoin,3)
    private val soundCountdownId =  soundPool.load(context, SoundRes.soundCountdown,4)
    private val soundAlertId = soundPool.load(context, SoundRes.soundAlert, 6)

    /**
     * Read once here, so later changes to SoundSettings are not seen unless the setters are
     * called.
     */
    private var musicEnabled: Boolean = SoundSettings.isMusicEnabled()
    private var effectsEnabled = SoundSettings.isEffectsEnabled()

    private var soundSendId = soundPool.load(context, SoundRes.soundSend, 7)
    private var soundTapId = soundPool.load(context, SoundRes.soundTap, 8)
    private var musicVolume: Float = SoundSettings.getMusicVolume()
    private var effectVolume: Float = SoundSettings.getEffectVolume()



    fun playBackgroundMusic() {
        // With music off, the track still starts, but muted, so a later setMusicVolume call can
        // make it audible without restarting it.
        backgroundPlayer.setVolume(if (musicEnabled) musicVolume else 0f, if (musicEnabled) musicVolume else 0f)
        backgroundPlayer.start()
    }


    fun playSoundStart() {
        playSoundById(soundStartId)
    }


    fun playSoundOpen() {
        playSoundById(soundOpenId)
    }


    fun playSoundShare() {
        playSoundById(soundShareId)
    }


    fun playSoundClose() {
        playSoundById(soundCloseId)
    }

    fun playSoundCoin() {

        playSoundById(soundCoinId)
    }

    fun playSoundCountdown() {

        playSoundById(soundCountdownId)
    }

    fun playSoundAlert() {

        playSoundById(soundAlertId)
    }


    fun playSoundSend() {

        playSoundById(soundSendId)
    }

    fun playSoundTap() {

        playSoundById(soundTapId)
    }

    fun playSoundById(someId: Int) {
        // With effects off, play is still called, at volume 0, instead of being skipped. The
        // arguments are priority 0, no loop and normal rate 1f.
        val volume = if (effectsEnabled) effectVolume else 0f
        soundPool.play(someId, volume, volume, 0, 0, 1f)
    }




    /**
     * Frees both native players, and the instance cannot play after this.
     */
    fun release() {
        soundPool.release()
        backgroundPlayer.release()
    }

    // 设置音乐开关
    fun setMusicEnabled(enabled: Boolean) {
        // Only stores the flag. The volume of music already playing changes at the next
        // playBackgroundMusic or setMusicVolume call.
        this.musicEnabled = enabled
    }

    // 设置音乐音量
    fun setMusicVolume(volume: Float) {
        this.musicVolume = volume
        // 如果音乐开关已开启，则更新音量
        if (musicEnabled) {
            backgroundPlayer.setVolume(volume, volume)
        }else{
            backgroundPlayer.setVolume(0f, 0f)
        }
    }

    // 获取音乐开关状态
    fun isMusicEnabled(): Boolean {
        return musicEnabled
    }


    fun setEffectsEnabled(enabled: Boolean) {
        this.effectsEnabled = enabled
    }

    fun setEffectVolume(volume: Float) {
        // Takes effect from the next effect played, and streams already playing keep their volume.
        this.effectVolume = volume
    }

    // 检查效果音是否开启
    fun isEffectsEnabled(): Boolean {
        return effectsEnabled
    }

    /**
     * One-shot sounds outside a game (the chat's hint): [load] returns the id of a sound loaded
     * into a shared pool, [play] plays it at the saved effect volume, once its load completes.
     */
    companion object {
        /**
         * loaded and pending are both guarded by the lock on loaded, which the load listener and
         * play share.
         */
        private val loaded = mutableSetOf<Int>()
        private val pending = mutableSetOf<Int>()

        /**
         * Created on the first load or play call. Its listener records a successful load (status
         * 0) and plays the sound at once if a request came in early. For example, play(5) before
         * sound 5 is loaded puts 5 in pending; when the load succeeds, 5 joins loaded, leaves
         * pending and plays once.
         */
        private val sharedPool: SoundPool by lazy {
            SoundPool.Builder().setMaxStreams(2).build().apply {
                setOnLoadCompleteListener { pool, soundId, status ->
                    synchronized(loaded) {
                        if (status == 0) loaded.add(soundId)
                        // A failed load drops the pending request without playing it.
                        if (pending.remove(soundId) && status == 0) playLoaded(pool, soundId)
                    }
                }
            }
        }

        fun load(context: Context, resId: Int, priority: Int): Int = sharedPool.load(context, resId, priority)

        fun play(soundId: Int) {
            synchronized(loaded) {
                // Repeated calls before the load ends collapse into one playback, because pending
                // is a set.
                if (soundId in loaded) playLoaded(sharedPool, soundId) else pending.add(soundId)
            }
        }

        private fun playLoaded(pool: SoundPool, soundId: Int) {
            // Reads SoundSettings on every play, unlike instances, which keep the values they read
            // at construction.
            val volume = if (SoundSettings.isEffectsEnabled()) SoundSettings.getEffectVolume() else 0f
            pool.play(soundId, volume, volume, 1, 0, 1f)
        }
    }
}
