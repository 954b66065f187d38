package app.random

import java.security.SecureRandom
import kotlin.random.Random
import kotlin.random.asKotlinRandom

/**
 * The random source of the request signer's key characters: a SecureRandom, since the x-key goes
 * into the request signature.
 */
object RandomUtils {
    val random: Random = SecureRandom().asKotlinRandom()

    /** A random value in [from, until); throws when until <= from. */
    fun nextDouble(from: Double, until: Double): Double = random.nextDouble(from, until)
}
