package util

/** Counts of combinations, for the number of bets a set of picks makes. */
object CombinationUtil {

    /** C(n, k): the ways to choose [k] of [n] picks; 0 when k is negative or greater than n. */
    fun combinations(n: Int, k: Int): Int {
        if (k < 0 || k > n) return 0
        val r = minOf(k, n - k)
        var result = 1L
        for (i in 1..r) result = result * (n - r + i) / i
        return result.toInt()
    }
}
