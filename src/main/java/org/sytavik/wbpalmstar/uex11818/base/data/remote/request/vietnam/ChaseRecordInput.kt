package org.sytavik.wbpalmstar.uex11818.base.data.remote.request.vietnam

/**
 * The filter of the chase plan list (CHASE_LIST); no caller sets a field yet.
 */
class ChaseRecordInput
