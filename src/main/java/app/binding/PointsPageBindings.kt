package app.binding

/** The points rules page's binding under the name its page creator (RulesPageCreator) uses. */
typealias PointsRulesBinding = org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityPointsRulesBinding

/** The reward history page's binding under the name its page creator (RewardHistoryPageCreator) uses. */
typealias RewardHistoryPage = org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityPointsRewardHistoryBinding
