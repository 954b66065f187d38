package org.sytavik.wbpalmstar.uex11818.base.network.result.analysis

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/**
 * The answer of AnalysisApi.getAnalysisResult: code, msg and the success flag; its payload comes
 * with the screen that reads it.
 */
class AnalysisResultOutput : BaseResponseData()
