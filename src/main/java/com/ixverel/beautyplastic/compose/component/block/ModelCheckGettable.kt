/*
 * Check handler and checked flag, defaulting to no-op and false.
 */
package com.ixverel.beautyplastic.compose.component.block

interface ModelCheckGettable {
    fun GetModelCheckHandler(): () -> Unit = {}

    fun GetModelChecked(): Boolean = false
}
