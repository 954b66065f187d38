package org.sytavik.wbpalmstar.uex11818.base.network.request

/**
 * The body of the analysis-result request (AnalysisApi.getAnalysisResult); no caller sets a field
 * yet.
 */
class GetAnalysisRequest
