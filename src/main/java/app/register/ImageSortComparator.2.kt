package app.register

import java.util.Comparator

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput


class ImageSortComparator : Comparator<Any> {
        override fun compare(o1: Any, o2: Any): Int {
            // Every element must be ConfigOutput.ImageData; any other type throws
            // ClassCastException here.
            val p1 = o1 as ConfigOutput.ImageData
            val p2 = o2 as ConfigOutput.ImageData
            return compareValues(p1.getImageSort(), p2.getImageSort())
        }
    }
