/*
 * Lists the k-element picks of items by stepping an index array like an odometer. A k of 0 gives
 * one empty array; a k outside 0..size gives none.
 */
package combinatorics

/** The k-element combinations of an array, in lexicographic order of positions. */
object Combinations {
    fun of(items: IntArray, k: Int): List<IntArray> {
        val result = ArrayList<IntArray>()
        if (k < 0 || k > items.size) return result
        val index = IntArray(k) { it }
        while (true) {
            result.add(IntArray(k) { items[index[it]] })
            var i = k - 1
            // Finds the rightmost index still below its cap of size-k+i. With size 4 and k 2,
            // [0,3] becomes [1,2].
            while (i >= 0 && index[i] == items.size - k + i) i--
            if (i < 0) return result
            index[i]++
            for (j in i + 1 until k) index[j] = index[j - 1] + 1
        }
    }
}
