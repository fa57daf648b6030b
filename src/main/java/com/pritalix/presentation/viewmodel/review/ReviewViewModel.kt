package com.pritalix.presentation.viewmodel.review

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import common.ViewModelDelegates
import comment.CommentEventSource
import comment.isSameContent
import app.formfield.FormField
import app.model.toReview
import app.model.toReviewDto
import app.model.ReviewModel
import app.model.toBestReviewsSectionModel
import app.result.Result2
import share.ShareBridge
import app.review3.ReviewUiState
import review.usecase.DismissReviewScrapTooltipUseCase
import usecase.GetBestReviewsUseCase
import review.usecase.GetReviewUseCase
import review.usecase.ReviewScrapTooltipStatus
import com.pritalix.presentation.base.BaseViewModel
import com.pritalix.presentation.delegate.UiEffect
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 리뷰 상세 화면 ViewModel.
 *
 * ## 아키텍처 개요
 * MVI(Model-View-Intent) 패턴을 따르며, [BaseViewModel]을 상속하여
 * Intent 기반의 명확한 상태 관리를 제공합니다.
 *
 * ## 주요 역할
 * 1. 리뷰 데이터 로딩: 리뷰 상세, 베스트 리뷰를 조회
 * 2. 사용자 상호작용: 좋아요, 스크랩, 공유, 더보기 등 리뷰 액션 처리
 * 3. 툴팁 관리: 스크랩 툴팁 표시 여부 관리
 * 4. 실시간 동기화: ContentEventBus 연동
 *
 * ## 데이터 흐름
 * ```
 * SavedStateHandle → reviewId 추출
 *       ↓
 * dispatchIntent(ReviewIntent.Load) → 초기 데이터 로딩
 *       ↓
 * observeContentEvents() → ContentEventBus 구독 (실시간 업데이트)
 * ```
 *
 * @param savedStateHandle 리뷰 ID를 전달받는 SavedStateHandle
 * @param getReviewUseCase 리뷰 상세 조회
 * @param getBestReviewsUseCase 베스트 리뷰 조회
 * @param isReviewScrapTooltipShownUseCase 스크랩 툴팁 표시 여부 확인
 * @param markReviewScrapTooltipShownUseCase 스크랩 툴팁을 본 것으로 마킹
 * @param contentEventBus 다른 화면에서 발생한 콘텐츠 변경이벤트 구독
 * @param shareBridge 외부 앱 공유 브리지
 * @param delegates ViewModel 공통 델리게이트
 */
class ReviewViewModel constructor(
    savedStateHandle: SavedStateHandle,
    private val getReviewUseCase: GetReviewUseCase,
    private val getBestReviewsUseCase: GetBestReviewsUseCase,
    private val isReviewScrapTooltipShownUseCase: ReviewScrapTooltipStatus,
    private val markReviewScrapTooltipShownUseCase: DismissReviewScrapTooltipUseCase,
    private val contentEventBus: CommentEventSource,
    private val shareBridge: ShareBridge,
    delegates: ViewModelDelegates,
) : BaseViewModel<ReviewIntent>(delegates) {

    // 리뷰 ID (SavedStateHandle로 전달받음)
    private val reviewId: String =
        savedStateHandle.get<String>("review_id").orEmpty()

    // UI 상태를 저장하는 StateFlow
    private val state = MutableStateFlow(ReviewUiState())
    val uiState: StateFlow<ReviewUiState> = state.asStateFlow()

    init {
        // The tooltip flag is read once here, before the first load, and is not re-read
        // afterwards.
        state.update { it.copy(scrapTooltipShownCrossSession = isReviewScrapTooltipShownUseCase.isTooltipVisible()) }
        // 초기 데이터 로딩 Intent 디스패치
        dispatchIntent(ReviewIntent.Load)
        // 다른 화면에서 발생한 콘텐츠 변경이벤트 구독 (실시간 동기화)
        observeContentEvents()
    }

    /**
     * Intent를 실제 작업으로 전환.
     * 사용자 액션을 받아 상태를 변경하거나 외부 작업을 수행합니다.
     *
     * ## Intent 분류
     * - Load/Refresh: 데이터 로딩
     * - *Clicked: 사용자 액션 처리
     */
    override fun handleIntent(intent: ReviewIntent) {
        when (intent) {
            ReviewIntent.Load, ReviewIntent.Refresh -> {
                // 초기 로딩 또는 새로고침
                launch(intent.name) { fetchReview() }
            }

            ReviewIntent.LikeClicked -> handleLikeClicked()

            ReviewIntent.ScrapClicked -> handleScrapClicked()

            ReviewIntent.ShareClicked -> handleShareClicked()

            ReviewIntent.MoreClicked -> handleMoreClicked()
        }
    }

    /**
     * 베스트 리뷰 조회.
     * 실패 시 상태를 변경하지 않습니다.
     */
    private suspend fun fetchBestReviews() {
        when (val result = getBestReviewsUseCase.getBestReviews(reviewId)) {
            is Result2.Success -> {
                state.update {
                    it.copy(
                        bestReviewsSection = result.data?.let { section ->
                            section.toBestReviewsSectionModel()
                        },
                    )
                }
            }

            is Result2.Failure -> { /* 실패 시 무시 */ }
        }
    }

    /**
     * 리뷰 상세 로딩.
     * 리뷰 상세 조회에 성공하면 베스트 리뷰를 이어서 조회합니다.
     */
    private suspend fun fetchReview() {
        // With no "review_id" in the SavedStateHandle the id is empty and nothing is requested.
        // isLoading stays at its default and no error is set.
        if (reviewId.isEmpty()) return
        // Best reviews are cleared before the request, so a refresh never shows the previous list
        // next to a new review. If the best-review call later fails, the section stays null.
        state.update { it.copy(isLoading = true, error = null, bestReviewsSection = null) }

        when (val result = getReviewUseCase.getReview(reviewId)) {
            is Result2.Success -> {
                state.update {
                    it.copy(
                        review = result.data.toReview(),
                        isLoading = false,
                    )
                }

                // Best reviews are requested only after the review itself succeeds, and in the
                // same coroutine, so the two requests run one after the other.
                fetchBestReviews()
            }

            is Result2.Failure -> {
                state.update {
                    // On failure the previously loaded review, if any, is kept; only the loading
                    // flag and error message change.
                    it.copy(isLoading = false, error = result.message)
                }
            }
        }
    }

    private fun handleLikeClicked() {
        // Clicks before the review has loaded are ignored.
        val current = state.value.review ?: return
        viewModelScope.launch {
            // Like and unlike are chosen from the snapshot taken at click time. This method does
            // not flip isLiked itself.
            if (current.isLiked) {
                unlike(current.toReviewDto())
            } else {
                like(current.toReviewDto())
            }
        }
    }

    private fun handleMoreClicked() {
        val current = state.value.review ?: return
        // Your own review offers delete, and someone else's offers report. Both lists end with
        // cancel.
        val options = if (current.isMine) {
            listOf(
                FormField.SelectOption.Option(id = "more.delete", text = "삭제하기"),
                FormField.SelectOption.Option(id = "more.cancel", text = "취소하기"),
            )
        } else {
            listOf(
                FormField.SelectOption.Option(id = "more.report", text = "신고하기"),
                FormField.SelectOption.Option(id = "more.cancel", text = "취소하기"),
            )
        }
        bindViewModel(
            UiEffect.DialogRequest(
                tag = "ReviewDetail.More",
                payload = FormField.SelectOption(options),
            ),
        )
    }

    private fun handleScrapClicked() {
        val current = state.value.review ?: return
        // 스크랩을 추가할 때에만 툴팁을 본 것으로 표시
        if (!current.isScraped) {
            markReviewScrapTooltipShownUseCase.dismissTooltip()
        }
        viewModelScope.launch {
            // The choice between scrap and unscrap uses the snapshot taken at click time. This
            // method does not change isScraped itself.
            if (current.isScraped) {
                unscrap(current.toReviewDto())
            } else {
                scrap(current.toReviewDto())
            }
        }
    }

    private fun handleShareClicked() {
        state.value.review ?: return
        bindViewModel(
            UiEffect.DialogRequest(
                tag = "ReviewDetail.Share",
                payload = FormField.SelectOption(
                    options = listOf(
                        FormField.SelectOption.Option(id = "share.kakao", text = "카카오톡으로 공유"),
                        FormField.SelectOption.Option(id = "share.link", text = "링크로 공유"),
                        FormField.SelectOption.Option(id = "share.cancel", text = "취소"),
                    ),
                ),
            ),
        )
    }

    /**
     * ContentEventBus에서 다른 화면의 콘텐츠 변경을 구독합니다.
     * 같은 리뷰의 좋아요/스크랩 상태와 댓글 수 변경을 현재 상태에 반영합니다.
     */
    private fun observeContentEvents() {
        contentEventBus.flow
            .onEach { event ->
                when (event) {
                    is CommentEventSource.CommentEvent.Updated -> {
                        val contentModel = event.model
                        // Events that arrive before the review has loaded are dropped.
                        val currentReview = state.value.review ?: return@onEach

                        val isMatch = if (contentModel is ReviewModel) {
                            currentReview.isSameContent(contentModel)
                        } else {
                            false
                        }

                        if (isMatch) {
                            // This cast always succeeds, because isMatch is true only when
                            // contentModel is a ReviewModel.
                            val updated = contentModel as ReviewModel

                            // Only the like and scrap counts and flags are taken from the event;
                            // every other field of the loaded review is kept.
                            state.update {
                                it.copy(
                                    review = currentReview.copy(
                                        likeCount = updated.likeCount,
                                        scrapCount = updated.scrapCount,
                                        isLiked = updated.isLiked,
                                        isScraped = updated.isScraped,
                                    ),
                                )
                            }
                        }
                    }

                    is CommentEventSource.CommentEvent.ModelEvent,
                    is CommentEventSource.CommentEvent.BaseEvent,
                    -> {}

                    is CommentEventSource.CommentEvent.CommentCountChanged -> {
                        val currentReview = state.value.review ?: return@onEach
                        val contentId = currentReview.reviewId

                        // Comment-count events are matched by comparing this review's id with the
                        // event's parent content id.
                        if (contentId == event.parentContentId) {
                            state.update {
                                it.copy(
                                    review = currentReview.copy(
                                        commentCount = (currentReview.commentCount + event.delta).coerceAtLeast(0),
                                    ),
                                )
                            }
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }
}
