/*
 * Contract for deciding whether a host name is trusted.
 */
package com.pritalix.android.data.di

fun interface ApiHostValidator {
    fun isTrusted(host: String): Boolean
}
