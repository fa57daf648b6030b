/*
 * Supplies two reusable composable lambdas for a doctor search list: a small clear icon for the
 * search field and a centered message for when a lazy list has no results. Both are stored as
 * values in an object, so every caller gets the same lambda instance. Both use the soft neutral
 * content color so they match the rest of the screen.
 */
package com.pritalix.android.review.write.doctor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import icons.IconResources

/**
 * 의사 선택 화면의 검색어 지우기 아이콘과 빈 결과 표시 컴포저블을 제공합니다.
 * DoctorSelectionScreen에서 쓰이는 UI 요소들입니다.
 */
object DoctorSelectionComposables {
    
    /**
     * 검색어 지우기 아이콘
     */
    val clearIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(IconResources.clearIcon),
            contentDescription = "검색어 지우기",
            modifier = Modifier.size(16.dp),
            tint = SemanticColorToken.Content.Neutral.soft
        )
    }

    /**
     * 빈 결과 표시 Composable
     */
    val emptyResultLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 48.dp),
            contentAlignment = Alignment.Center
        ) {
            // The full-width Box with 48dp vertical padding centers this message horizontally and
            // gives it space inside a single lazy list item.
            Text(
                text = "검색 결과가 없습니다",
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.bodySDefault
            )
        }
    }
}
