package util

/**
 * Pairs the receiver with the given value, receiver first.
 */
fun <A, B> A.pair(second: B): Pair<A, B> = Pair(this, second)
