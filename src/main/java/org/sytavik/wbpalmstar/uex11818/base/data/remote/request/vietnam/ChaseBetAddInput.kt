package org.sytavik.wbpalmstar.uex11818.base.data.remote.request.vietnam

/**
 * A new chase plan (CHASE_ADD); no caller sets a field yet.
 */
class ChaseBetAddInput
