/*
 * A one-method callback interface whose onRefreshNeeded carries no arguments or result.
 */
package com.sendbird.android.internal.handler

internal interface CollectionCommandHandler {
    fun onRefreshNeeded()
}
