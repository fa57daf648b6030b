/*
 * Deletable flag and delete handler, defaulting to false and no-op.
 */
package com.ixverel.beautyplastic.compose.component.block

interface ModelDeleteGettable {
    fun GetModelDeletable(): Boolean = false

    fun GetModelDeleteHandler(): () -> Unit = {}
}
