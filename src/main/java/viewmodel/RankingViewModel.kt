package viewmodel

/** The rankings screens' view model is the reward socket view model AppContainer creates. */
typealias RankingViewModel = app.lottery.ViewModelRewardSocket
