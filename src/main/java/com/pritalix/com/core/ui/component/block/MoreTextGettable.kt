/*
 * Supplies a count and a Boolean flag, defaulting to zero and false.
 */
package com.pritalix.com.core.ui.component.block

interface MoreTextGettable {
    fun GetMoreTextCount(): Int = 0

    fun GetMoreTextSchemeable(): Boolean = false
}
