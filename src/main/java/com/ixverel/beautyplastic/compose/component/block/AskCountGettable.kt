/*
 * Exposes an ask count, which defaults to 0 so implementers may leave it out.
 */
package com.ixverel.beautyplastic.compose.component.block

interface AskCountGettable {
    fun GetAskCount(): Int { return 0 }
}
