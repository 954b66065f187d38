/*
 * Orders image entries ascending by imageSort through compareValues, so lower imageSort values
 * sort first.
 */
package app.register

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import java.util.Comparator

class ImageSortComparator : Comparator<ConfigOutput.ImageData> {
    override fun compare(a: ConfigOutput.ImageData, b: ConfigOutput.ImageData): Int {
        return compareValues(a.imageSort, b.imageSort)
    }
}
