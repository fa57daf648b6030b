/*
 * The sealed root of refresh results, so every subclass must share its package and module.
 */
package com.sendbird.android.internal.network.session

internal sealed class SessionRefreshResult
