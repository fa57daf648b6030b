/*
 * Defines the integer constant SESSION_EXPIRATION_TIMEOUT_SHORT with the value 10.
 */
package com.sendbird.android.internal.main

internal const val SESSION_EXPIRATION_TIMEOUT_SHORT = 10
