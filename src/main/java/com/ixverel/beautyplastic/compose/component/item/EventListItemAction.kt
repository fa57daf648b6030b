package com.ixverel.beautyplastic.compose.component.item

import z1.l0_2

/**
 * Only calls c() on the receiver and suspends until it returns.
 */
private suspend fun l0_2.runEventListItemAction() {
    c()
}
