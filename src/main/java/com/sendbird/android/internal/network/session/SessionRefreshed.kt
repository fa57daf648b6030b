/*
 * Marks a successful refresh; firstRefresh decides whether handlers are notified.
 */
package com.sendbird.android.internal.network.session

internal data class SessionRefreshed(val firstRefresh: Boolean) : SessionRefreshResult()
