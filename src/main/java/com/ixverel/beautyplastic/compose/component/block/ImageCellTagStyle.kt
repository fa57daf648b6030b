package com.ixverel.beautyplastic.compose.component.block

/** 태그 스타일 */
enum class ImageCellTagStyle { CORNER, FLOATING }
