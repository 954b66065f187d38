package stats

/**
 * Hot/cold figures of the Obsanor colour options from the draw counts of each number ("0".."9"):
 * green counts the odd numbers, red the even ones, violet 0 and 5.
 */
fun colorHotColdValues(counts: Map<String, Int>): Map<String, Int> {
    val byNumber = numberHotColdValues(counts)
    return mapOf(
        "GREEN" to byNumber.filterKeys { it % 2 != 0 }.values.sum(),
        "RED" to byNumber.filterKeys { it % 2 == 0 }.values.sum(),
        "VIOLET" to byNumber.filterKeys { it == 0 || it == 5 }.values.sum(),
    )
}

/** Hot/cold figures of the Obsanor number options: the draw count of each number, keyed by the number. */
fun numberHotColdValues(counts: Map<String, Int>): Map<Int, Int> =
    counts.mapNotNull { (key, count) -> key.trim().toIntOrNull()?.let { it to count } }.toMap()
