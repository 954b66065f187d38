package app.network.result

/**
 * One bet outcome (result, odds or error) handed to the bet screens' observers: [data] hands it out once, then null,
 * so a screen that starts observing later is not given an outcome already handled.
 */
class BetEvent<out T>(data: T) {
    private var pending: T? = data
    val data: T?
        get() = pending.also { pending = null }
}
