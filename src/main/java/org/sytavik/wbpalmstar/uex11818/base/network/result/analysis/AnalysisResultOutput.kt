package org.sytavik.wbpalmstar.uex11818.base.network.result.analysis

import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiOutput

/**
 * A game's result analysis: the trend of each digit position of the last draws (t.unit, t.dozen,
 * t.hundred, t.thousand), one entry a draw.
 */
class AnalysisResultOutput : ApiOutput<AnalysisResultOutput.Data>() {

    class Data(
        var unit: List<String>? = null,
        var dozen: List<String>? = null,
        var hundred: List<String>? = null,
        var thousand: List<String>? = null,
    )
}
