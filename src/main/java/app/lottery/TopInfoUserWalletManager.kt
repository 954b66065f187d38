package app.lottery

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The app-wide channels of wallet updates: a money change the user asked for, and money added
 * to the wallet. The last value of each is replayed to a new collector.
 */
class TopInfoUserWalletManager {
    val reqUserSetMoneyChange = MutableSharedFlow<Any?>(replay = 1, extraBufferCapacity = 1)
    val walletAddFlow = MutableSharedFlow<Any?>(replay = 1, extraBufferCapacity = 1)
}
