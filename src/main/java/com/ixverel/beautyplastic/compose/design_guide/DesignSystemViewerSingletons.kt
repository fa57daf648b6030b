package com.ixverel.beautyplastic.compose.design_guide

import androidx.compose.foundation.layout.RowScope

import androidx.compose.runtime.Composable

/**
 * ComposeDesignSystemViewerActivity.kt에서 사용되는 컴포저블 람다들
 */
internal object DesignSystemViewerSingletons {
    
    /**
     * 뒤로가기 버튼 콘텐츠를 렌더링하는 람다
     */
    val backButtonLambda: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = "뒤로",
        )
    }
}
