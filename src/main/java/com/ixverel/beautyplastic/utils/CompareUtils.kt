/*
 * Static helpers that wrap Kotlin comparison and equality for primitives and objects, and
 * null-or-empty checks for types that implement the nested EmptyCheckable interface.
 */
package com.ixverel.beautyplastic.utils

object CompareUtils {

    const val ZERO = 0


    fun compareInts(lhs: Int, rhs: Int): Int {
        return lhs.compareTo(rhs)
    }


    fun compareLongs(lhs: Long, rhs: Long): Int {
        return lhs.compareTo(rhs)
    }

    fun compareBooleans(lhs: Boolean, rhs: Boolean): Int {
        // Boolean ordering puts false before true, so compareBooleans(false, true) returns a
        // negative value.
        return lhs.compareTo(rhs)
    }

    fun objectsEqual(object1: Any?, object2: Any?): Boolean {
        return object1 == object2
    }

    fun booleanToInt(value: Boolean): Int {
        return if (value) 1 else 0
    }

    fun isNonZero(value: Int): Boolean {
        return value != ZERO
    }


    fun isNullOrEmpty(obj: EmptyCheckable?): Boolean {
        return obj == null || obj.isEmpty
    }

    interface EmptyCheckable {
        val isEmpty: Boolean
    }
}
