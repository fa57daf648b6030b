/*
 * Maps each bottom sheet alignment to the matching Compose box, horizontal and text alignment, so
 * one setting lines up containers, columns and text alike.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign

/**
 * BottomSheet 의 정렬 방식 정의
 *
 * [START] : 좌측
 * [CENTER] : 중앙
 *
 */
enum class BottomSheetAlignment {
    START,
    CENTER,
    ;

    /**
     * With no else branch, an added entry won't compile until each of these three mappings covers
     * it.
     */
    fun toBoxContentAlignment(): Alignment = when (this) {
        START -> Alignment.CenterStart
        CENTER -> Alignment.Center
    }

    fun toHorizontalAlignment(): Alignment.Horizontal = when (this) {
        START -> Alignment.Start
        CENTER -> Alignment.CenterHorizontally
    }

    fun toTextAlign(): TextAlign = when (this) {
        START -> TextAlign.Start
        CENTER -> TextAlign.Center
    }
}
