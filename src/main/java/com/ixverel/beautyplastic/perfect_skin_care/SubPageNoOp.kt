/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.ixverel.beautyplastic.perfect_skin_care

object SubPageNoOp : () -> Unit {
    override fun invoke() = Unit
}
