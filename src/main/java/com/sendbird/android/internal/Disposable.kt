/*
 * A one-method contract: dispose takes no arguments and returns nothing.
 */
package com.sendbird.android.internal

internal interface Disposable {
    fun dispose()
}
