package com.ixverel.beautyplastic.compose.component.block

/**
 * 아이콘 소스 타입 sealed interface
 * 로컬 리소스, 네트워크 리소스, Lottie를 통합 관리
 */
sealed interface IconSource {
    /**
     * 로컬 리소스 아이콘
     */
    data class ResourceIcon(val resId: Int) : IconSource

    /**
     * 네트워크 아이콘
     */
    data class NetworkIcon(val url: String) : IconSource

    /**
     * Lottie 리소스 아이콘
     */
    data class LottieResourceIcon(val resId: Int) : IconSource

    /**
     * Lottie 네트워크 아이콘
     */
    data class LottieNetworkIcon(val url: String) : IconSource
}
