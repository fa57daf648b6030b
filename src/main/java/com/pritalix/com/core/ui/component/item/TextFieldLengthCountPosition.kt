package com.pritalix.com.core.ui.component.item

/**  TextField 텍스트길이카운트 타입 */
enum class TextFieldLengthCountPosition {
    /**
     * Ordinals follow declaration order, so reordering changes any stored or compared ordinal.
     */
    DEFAULT, INNER, NONE;

}
