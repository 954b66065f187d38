package loading

/** Whether the picture of a view has finished loading (set by its Glide target). */
class LoadingStatus {
    private var loaded = false

    fun isLoaded(): Boolean = loaded

    fun setLoaded(value: Boolean) {
        loaded = value
    }
}

/** The same flag under the name the chat feed's loader reads. */
typealias ImageLoadStatus = LoadingStatus
