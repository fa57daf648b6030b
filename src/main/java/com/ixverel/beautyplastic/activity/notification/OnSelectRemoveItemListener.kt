/*
 * Callbacks a page uses to report items checked or unchecked.
 */
package com.ixverel.beautyplastic.activity.notification

interface OnSelectRemoveItemListener{
    fun selectRemoveItem()
    fun unSelectRemoveItem()
}
