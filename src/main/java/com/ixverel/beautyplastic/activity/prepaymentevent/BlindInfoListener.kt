/*
 * Callback through which a chosen blind info item is passed on.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.model.content.etc.BlindInfo

interface BlindInfoListener {
    fun onBlindInfoSelected(blindInfo: BlindInfo)
}
