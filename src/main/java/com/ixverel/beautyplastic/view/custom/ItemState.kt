/*
 * Sealed hierarchy holding a single state, the object Empty2.
 */
package com.ixverel.beautyplastic.view.custom

sealed class ItemState {
    object Empty2 : ItemState()
}
