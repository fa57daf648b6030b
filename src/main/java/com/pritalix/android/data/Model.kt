/*
 * Base type for parsed models; empty() builds a new contentless instance each call.
 */
package com.pritalix.android.data

interface Model {
    companion object {
        fun empty(): Model = object : Model {}
    }
}
