package app.lottery

/** The state of one loaded value a screen shows: the value, or why it failed. */
sealed class ViewState<out T> {
    data class Success<out T>(val data: T) : ViewState<T>()
    data class Failure(val message: String, val throwable: Throwable) : ViewState<Nothing>()
}
