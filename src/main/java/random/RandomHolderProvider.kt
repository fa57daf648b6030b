/*
 * Returns the Random kept by this instance's own RandomHolder on each getRandom call.
 */
package random

import java.util.Random

class RandomHolderProvider : RandomProvider() {
    private val randomHolder = RandomHolder()

    override fun getRandom(): Random = randomHolder.get()
}
