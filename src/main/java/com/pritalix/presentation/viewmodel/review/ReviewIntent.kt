package com.pritalix.presentation.viewmodel.review

import common.ViewIntent

/**
 * 리뷰 상세 화면에서 사용자 상호작용으로부터 발생할 수 있는 의도(Intent)를 정의하는 sealed class입니다.
 *
 * ## 역할
 * - 리뷰 화면에서 발생할 수 있는 모든 사용자 상호작용을 열거합니다.
 * - ViewModel의 `handleIntent()` 메서드를 통해 처리됩니다.
 * - sealed class를 사용하여 컴파일 타임에 모든 Intent를 보장합니다.
 *
 * ## 사용 예
 * ```kotlin
 * // 사용자가 좋아요 버튼을 클릭
 * viewModel.dispatchIntent(ReviewIntent.LikeClicked)
 * ```
 *
 * @see ReviewViewModel.handleIntent
 */
sealed class ReviewIntent(
    val name: String,
) : ViewIntent {

    /**
     * 사용자가 좋아요 버튼을 클릭했을 때 발생합니다.
     */
    data object LikeClicked : ReviewIntent("LIKE_CLICKED")

    /**
     * 화면이 처음 로드되었을 때 초기 데이터 로딩이 필요할 때 발생합니다.
     */
    data object Load : ReviewIntent("LOAD")

    /**
     * 화면의 모든 데이터를 새로고침할 때 발생합니다.
     */
    data object Refresh : ReviewIntent("REFRESH")

    /**
     * 사용자가 공유 버튼을 클릭했을 때 발생합니다.
     */
    data object ShareClicked : ReviewIntent("SHARE_CLICKED")

    /**
     * 사용자가 스크랩 버튼을 클릭했을 때 발생합니다.
     */
    data object ScrapClicked : ReviewIntent("SCRAP_CLICKED")

    /**
     * "더보기" 버튼을 클릭했을 때 발생합니다.
     *
     * 액션시트를 표시하여 사용자가 선택할 수 있도록 합니다:
     * - 내 리뷰일 경우: "삭제하기", "취소하기"
     * - 타인 리뷰일 경우: "신고하기", "취소하기"
     */
    data object MoreClicked : ReviewIntent("MORE_CLICKED")
}
