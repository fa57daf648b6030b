/*
 * Implements ShareBridge and keeps the Context it is built with.
 */
package shareimpl

import android.content.Context
import share.ShareBridge

class SharerImpl(
    private val context: Context
) : ShareBridge
