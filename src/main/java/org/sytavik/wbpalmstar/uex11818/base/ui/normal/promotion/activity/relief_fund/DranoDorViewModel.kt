package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.relief_fund

import app.dranodor.ViewModelVip

/**
 * The relief fund screen's view model: the one AppContainer creates with the DranoDor repository
 * (app.dranodor.ViewModelVip).
 */
typealias DranoDorViewModel = ViewModelVip
