package app.returnevent

/**
 * The return-event screens name the view model of the return event ReturnEventViewModel; it is
 * [RewardViewModel] (AppContainer creates it with the BetRewardRepository).
 */
typealias ReturnEventViewModel = RewardViewModel
