/*
 * Holds a three-part major.minor.build version, parses it from dotted text with 5.0.0 as the
 * fallback, and orders versions part by part.
 */
package com.ixverel.beautyplastic.utils

import com.google.common.collect.ComparisonChain

// アプリバージョンの情報
class AppVersion(val major: Int, val minor: Int, val build: Int) : Comparable<Any> {
    companion object {
        val default: AppVersion
            get() = DEFAULT

        // アプリのバージョンの区切り
        const val SEPARATOR = "."
        /**
         * The dot is escaped because split takes this string as a regex, where a bare dot would
         * match every character.
         */
        const val SEPARATOR_REGEX = "\\$SEPARATOR"
        // 既定のバージョン
        const val CURRENT_MAJOR = 5
        const val CURRENT_MINOR = 0
        const val CURRENT_BUILD = 0
        const val PART_COUNT = 3
        private val DEFAULT = AppVersion(CURRENT_MAJOR, CURRENT_MINOR, CURRENT_BUILD)

        fun parse(version: String?) = if (version.isNullOrEmpty()) {
            default
        } else {
            // バージョンを区切る
            version.split(SEPARATOR_REGEX.toRegex()).run {
                if (this.size >= PART_COUNT) {
                    try {
                        AppVersion(this[0].toInt(), this[1].toInt(), this[2].toInt())
                    } catch (e: Exception) {
                        default
                    }
                } else {
                    default
                }
            }
        }
    }

    /**
     * Compares major first, then minor, then build, so 4.10.0 is greater than 4.9.9; any other
     * type throws.
     */
    override fun compareTo(other: Any): Int {
        if (other !is AppVersion) {
            throw IllegalArgumentException("Given object $other is null or not comparable")
        }
        return ComparisonChain.start()
            .compare(this.major, other.major)
            .compare(this.minor, other.minor)
            .compare(this.build, other.build)
            .result()
    }

    override fun equals(other: Any?) = when {
        other !is AppVersion -> false
        this === other -> true
        else -> this.compareTo(other) == 0
    }

    override fun hashCode(): Int = (major * 31 + minor) * 31 + build

    override fun toString(): String = "$major$SEPARATOR$minor$SEPARATOR$build"
}
