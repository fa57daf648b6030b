package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable

/**
 * BottomSheet 에 담을 수 있는 내용
 *
 * [SubText] : 부연설명이 담긴 텍스트
 * [SubTextSpanned] : SpannedString 이 적용된 텍스트
 * [ToggleContent] : Toggle 형태의 UI
 * [StaticImage] : 정적 이미지
 * [LottieImage] : 로띠 이미지
 */
sealed class BottomSheetContent {
    data class SubText(
        val content: String,
    ) : BottomSheetContent(), DescriptionGettable {
        /**
         * SubText is the only variant implementing DescriptionGettable, and its description is the
         * raw content.
         */
        override fun GetDescription(): String = content
    }

    /**
     * The text is built by a composable lambda during composition, so data class equality compares
     * lambda references.
     */
    data class SubTextSpanned(
        val content: @Composable () -> AnnotatedString,
    ) : BottomSheetContent()

    data class ToggleContent(
        val text: String,
        val content: String,
    ) : BottomSheetContent()

    data class StaticImage(
        val imageUrl: String,
    ) : BottomSheetContent()

    data class LottieImage(
        val imageUrl: String,
    ) : BottomSheetContent()
}
