package app.network.result

/** One bet outcome (result, odds or error) handed to the bet screens' observers. */
class BetEvent<out T>(val data: T)
