/*
 * Lists the states a video player can be in; only Playing carries data, the current frame's index.
 */
package video

sealed class PlayerState {
    object Idle : PlayerState()

    object Buffering : PlayerState()

    data class Playing(val currentFrameIndex: Int) : PlayerState()

    object Paused : PlayerState()

    object Stopped : PlayerState()
    object Ended : PlayerState()
    object Seeking : PlayerState()
    object Error : PlayerState()
}
