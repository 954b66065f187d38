package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * The state of one return-event reward level: not reached yet, reached and claimable, claimed and
 * waiting for review, rejected by review, or claimed.
 */
enum class ReturnEventStatus {
    NOT_ACHIEVED,
    READY_FOR_CLAIM,
    PENDING_REVIEW,
    REJECTED,
    CLAIMED,
}
