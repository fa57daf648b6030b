/*
 * Hands out random values from the calling thread's ThreadLocalRandom. Lower bounds are inclusive
 * and upper bounds exclusive, and equal or reversed bounds throw IllegalArgumentException.
 */
package evtavia

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.RandomProvider

class ThreadLocalRandomProvider : RandomProvider() {
  override fun nextInt(from: Int, until: Int): Int {
    return ThreadLocalRandom.current().nextInt(from, until)
  }

  override fun nextLong(from: Long, to: Long): Long {
    return ThreadLocalRandom.current().nextLong(from, to)
  }

  public override fun getRandom(): Random {
    return ThreadLocalRandom.current()
  }
}
