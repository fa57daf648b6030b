package com.ixverel.beautyplastic.compose.component.item.ui

/**
 * 버튼 속성 전달 데이타 객체
 *
 * [text] : 버튼 텍스트
 * [onButtonClicked] : 버튼 클릭 이벤트
 */
data class ButtonProperty(
    val text: String = "",
    val onButtonClicked: (() -> Unit)? = null,
)
