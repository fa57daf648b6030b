/*
 * Single-method contract for blocking a user; BlockController implements it.
 */
package com.ixverel.beautyplastic.delegate.action

import com.ixverel.beautyplastic.delegate.model.Action

interface BlockDelegate {
    fun blockUser(action: Action.Block)
}
