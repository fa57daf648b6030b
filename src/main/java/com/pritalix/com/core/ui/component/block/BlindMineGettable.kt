/*
 * Supplies a blind flag and its text, defaulting to false and empty text.
 */
package com.pritalix.com.core.ui.component.block

// === 블라인드 여부 ===
interface BlindMineGettable {
    fun GetIsBlindMine(): Boolean = false
    fun GetBlindText(): String = ""
}
