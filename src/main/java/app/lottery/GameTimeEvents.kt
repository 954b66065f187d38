package app.lottery

/** The period GameTimeViewModel shows: its number and when it draws (epoch milliseconds). */
data class ListItem(val turnNum: String?, val openTime: Long?)

/** What happens to the game time GameTimeViewModel follows. */
sealed class GameEvent {
    /** A new period opened (its number). */
    data class TurnChanged(val turnNum: String) : GameEvent()
}
