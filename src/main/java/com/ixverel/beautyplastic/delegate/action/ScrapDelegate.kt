/*
 * Declares one entry point that handles any scrap action.
 */
package com.ixverel.beautyplastic.delegate.action

import com.ixverel.beautyplastic.delegate.model.Action

interface ScrapDelegate {
    fun scrap(action: Action.Scrap)
}
