/*
 * Supplies an optional background image string; the default is empty, not null.
 */
package com.pritalix.com.core.ui.component.block

// === 배경 이미지 ===
interface BackgroundImageGettable {
    fun GetBackgroundImage(): String? = ""
}
