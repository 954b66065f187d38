/*
 * Represents loading in progress, or completion with a success flag.
 */
package promotion.roulette

sealed class LoadState {

    data object Loading : LoadState()
    data class Success(val isSuccess: Boolean) : LoadState()
}
