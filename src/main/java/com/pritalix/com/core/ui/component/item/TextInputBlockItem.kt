package com.pritalix.com.core.ui.component.item

import androidx.compose.ui.graphics.Color

/**
 * [TextInputBlock] 컴포넌트를 구성하는 데이터 클래스
 */
data class TextInputBlockItem(
    val text: String = "",
    val onTextChanged: (String) -> Unit = {},
    val focusable: Boolean = true,
    val enabled: Boolean = true,
    val placeholder: String = "",
    val errorCondition: (String) -> Boolean = { false },
    val maxLength:Int = Int.MAX_VALUE,
    val rightIcon: Int? = null,
    val rightIconColor: Color = Color(0xFFA3A3AF)  // 기본 회색
)
