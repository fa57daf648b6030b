/*
 * Builds a chained comparison over several fields: callers start from equalResult(), call the
 * compare methods in priority order and read sign at the end. While every pair so far was equal,
 * the shared EQUAL instance compares the next pair and maps the raw result to one of three
 * singletons. Once a pair differs, the LESS or GREATER instance returns itself for every later
 * call, so later fields are skipped and their comparators are never invoked. All three instances
 * hold no per-chain state, so a chain allocates nothing.
 */
package com.ixverel.beautyplastic.utils

import java.util.Comparator

abstract class Comparison {

    companion object {

        private val EQUAL: Comparison =
            object : Comparison() {
                // Only the sign of the raw result matters: a comparator returning -7 gives LESS
                // (sign -1), 0 gives EQUAL and 42 gives GREATER.
                fun resultOf(result: Int) =
                    if (result < 0) LESS else when (result) {
                        0 -> EQUAL
                        else -> GREATER
                    }

                override fun compareBoolean(left: Boolean, right: Boolean): Comparison =
                    resultOf(CompareUtils.compareBooleans(left, right))

                override fun compareInt(left: Int, right: Int): Comparison =
                    resultOf(CompareUtils.compareInts(left, right))

                override fun compareLong(left: Long, right: Long): Comparison =
                    resultOf(CompareUtils.compareLongs(left, right))

                // Float.compare is used rather than <, so NaN orders above every other value and
                // -0.0 below 0.0, giving a total order.
                override fun compareFloat(left: Float, right: Float): Comparison =
                    resultOf(java.lang.Float.compare(left, right))

                override fun compareDouble(left: Double, right: Double): Comparison =
                    resultOf(java.lang.Double.compare(left, right))

                override fun <T> compareWith(left: T, right: T, comparator: Comparator<T>): Comparison =
                    resultOf(comparator.compare(left, right))

                override val sign: Int get() = 0
            }

        /**
         * These are read only when a comparison runs, after the companion is fully initialised, so
         * declaring them after EQUAL does not leave them null inside resultOf.
         */
        private val LESS: Comparison = FixedComparison(-1)
        private val GREATER: Comparison = FixedComparison(1)

        @JvmStatic
        fun equalResult(): Comparison =
            EQUAL
    }

    /**
     * Terminal state of a chain: every compare call ignores its arguments and returns this, so the
     * first non-equal pair decides the final sign.
     */
    private class FixedComparison(val result: Int) : Comparison() {
        override fun compareBoolean(left: Boolean, right: Boolean): Comparison = this
        override fun compareInt(left: Int, right: Int): Comparison = this
        override fun compareLong(left: Long, right: Long): Comparison = this
        override fun compareFloat(left: Float, right: Float): Comparison = this
        override fun compareDouble(left: Double, right: Double): Comparison = this
        override fun <T> compareWith(left: T, right: T, comparator: Comparator<T>): Comparison = this
        override val sign: Int
            get() = result
    }

    abstract fun compareBoolean(left: Boolean, right: Boolean): Comparison
    abstract fun compareInt(left: Int, right: Int): Comparison
    abstract fun compareLong(left: Long, right: Long): Comparison
    abstract fun compareFloat(left: Float, right: Float): Comparison
    abstract fun compareDouble(left: Double, right: Double): Comparison
    abstract fun <T> compareWith(left: T, right: T, comparator: Comparator<T>): Comparison

    /**
     * -1, 0 or 1 as produced by the chain, usable directly as a Comparator return value.
     */
    abstract val sign: Int

}
