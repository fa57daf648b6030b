/*
 * Single-method contract for handling an Action.Like.
 */
package com.ixverel.beautyplastic.delegate.action

import com.ixverel.beautyplastic.delegate.model.Action

interface LikeDelegate {
    fun like(action: Action.Like)
}
