/*
 * Options for dead click capture; enabled defaults to true when omitted.
 */
package com.amplitude.android

data class DeadClickOptions(
    val enabled: Boolean = true,
)
