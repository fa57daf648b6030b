/*
 * A new main is needed when none exists yet; otherwise shouldBeReplacedWith decides from the init
 * parameters.
 */
package com.sendbird.android.internal.main

import com.sendbird.android.params.InitParams

internal fun SendbirdChatMain?.shouldCreateNewMain(initParams: InitParams): Boolean {
    return this == null || shouldBeReplacedWith(initParams)
}
