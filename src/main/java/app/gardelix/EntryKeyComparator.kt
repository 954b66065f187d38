/*
 * Orders map entries by ascending integer key and ignores their list values.
 */
package app.gardelix

import java.util.Comparator

class EntryKeyComparator : Comparator<Map.Entry<Int, ArrayList<*>>> {
    override fun compare(
        o1: Map.Entry<Int, ArrayList<*>>,
        o2: Map.Entry<Int, ArrayList<*>>
    ): Int {
        // Compare keys
        return o1.key.compareTo(o2.key)
    }
}
