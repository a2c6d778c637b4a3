/*
 * Provides a kotlin.random.Random backed by ThreadLocalRandom, with visibility checks suppressed
 * so it can extend the library-internal AbstractPlatformRandom.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/**
 * A [kotlin.random.Random] implementation that delegates to [ThreadLocalRandom].
 */
internal class ThreadLocalRandomSource : AbstractPlatformRandom() {

    /**
     * Calls current() on every access instead of holding one instance, so each calling thread
     * draws from its own generator.
     */
    override val impl: Random
        get() = ThreadLocalRandom.current()

    /**
     * Ranges follow ThreadLocalRandom: from is inclusive, until is exclusive, and until must
     * exceed from.
     */
    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    override fun nextDouble(until: Double): Double =
        ThreadLocalRandom.current().nextDouble(until)

    override fun nextLong(until: Long): Long =
        ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)
}
