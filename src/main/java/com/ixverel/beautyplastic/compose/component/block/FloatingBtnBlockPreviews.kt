/*
 * Holds two composable lambdas that each draw a fixed preview title. They serve as captions for
 * FloatingBtnBlock subtitle and background previews.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.unit.PreviewTitle

/**
 * FloatingBtnBlock 미리보기에 쓰이는 타이틀 모음입니다.
 */
internal object FloatingBtnBlockPreviews {

    val subtitlePreview: @Composable () -> Unit = {
        PreviewTitle("Subtitle 노출 형태에 따라 3가지로 구분됩니다")
    }
    val backgroundPreview: @Composable () -> Unit = {
        PreviewTitle("Background의 컬러에 따라 구분됩니다")
    }
}
