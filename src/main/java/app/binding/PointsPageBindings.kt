package app.binding

/** The points rules page's binding under the name its page creator (RulesPageCreator) uses. */
typealias PointsRulesBinding = org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityPointsRulesBinding

/** The reward history page's binding under the name its page creator (RewardHistoryPageCreator) uses. */
typealias RewardHistoryPage = org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityPointsRewardHistoryBinding

/** The order details page's progress track under the name its page creator (OrderDetailsPageCreator) and OrderProgressRenderer use. */
typealias OrderDetailsPage = OrderProgressBinding
