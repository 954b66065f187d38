package org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat

/**
 * The query of followed-bet rewards (ACTION_REWARD_FOLLOW_BET); no caller sets a field yet.
 */
class RewardFollowBetInput
