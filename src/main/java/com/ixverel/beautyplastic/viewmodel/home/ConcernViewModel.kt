/*
 * Builds the concern tab's list: a title bar, then one titled review carousel per subcategory of
 * the selected concern category, with fixed spacers and dividers between blocks. A load reads
 * categories once, fetches popular image reviews for each subcategory concurrently, keeps the
 * non-empty groups in results and rebuilds the inherited item list from them. Tab state
 * (categories, selected index, refreshing flag) lives in one StateFlow, and selectCategory changes
 * the index and reloads. Reported reviews from ReportingHelper are removed from results, so the
 * list updates without a new fetch.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.R
import app.core.ModelBinder
import com.pritalix.bds.block.variable.SectionHeaderBar
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.domain.usecase.category.GetConcernCategoryUseCase
import com.ixverel.beautyplastic.domain.usecase.review.GetReviewListUseCase
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.ReviewSquare
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.resources2.ResourcePrimary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import app.resources3.ColorRes
import app.resources3.ResourceIds2
import app.ui.applyTo
import androidx.compose.ui.unit.dp

/**
 * 🔵 ConcernViewModel — 고민별 섹션 리스트 구성
 *
 * UI 상태는 내부 [UiState] 하나로 관리되며 [uiState] 로 노출된다.
 * 카테고리 탭 선택은 [selectCategory] 로 처리한다.
 */
class ConcernViewModel(
    private val getConcernCategoryUseCase: GetConcernCategoryUseCase,
    private val getReviewListUseCase: GetReviewListUseCase,
    customBinders: List<ModelBinder<out Model>> = emptyList(),
) : DataListViewModel(customBinders),
    VersionedRefresher by RefreshVersionTracker() {

    /** 고민 카테고리 탭의 UI 상태 */
    data class UiState(
        val categories: List<FavoriteCategory> = emptyList(),
        val selectedIndex: Int = 0,
        val isRefreshing: Boolean = false,
    ) {
        /**
         * Null whenever selectedIndex is outside categories, including when categories is empty;
         * getDataList treats null as the empty-list case.
         */
        val selectedCategory: FavoriteCategory? get() = categories.getOrNull(selectedIndex)
    }

    /**
     * Every change goes through update with copy, so showLoading, hideLoading and loadCategories
     * each change only their own field.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /** 하위 카테고리별 (카테고리, 헤드라인, 리뷰 목록) 결과 */
    @Volatile
    private var results = listOf<Triple<FavoriteCategory, String, List<ReviewSquare>>>()

    /**
     * Each emitted model goes to removeReview; a null emission throws at the !! operator. The
     * subscription is added to disposables.
     */
    override fun subscribeReporting() {
        ReportingHelper.subject.asObservable()
            .subscribe { recvData -> removeReview(recvData!!) }
            .applyTo(disposables)
    }

    override fun getDataList(
        onLoadStart: Runnable?,
        onLoadCategorySelected: Runnable?,
        onLoadCategoryIsNull: Runnable?,
        onLoadFinished: Runnable?,
    ) {
        // Runs on the main dispatcher under CONCERN_SECTIONS_TAG. Callbacks fire in this order:
        // onLoadStart, then either onLoadCategorySelected or onLoadCategoryIsNull, then
        // onLoadFinished.
        launch(CONCERN_SECTIONS_TAG, context = Dispatchers.Main) {
            runCallback(onLoadStart)
            showLoading()
            try {
                // Categories are fetched only while the list is empty, so later reloads reuse
                // them; loadCategories also resets the selection to the first tab.
                if (_uiState.value.categories.isEmpty()) loadCategories()
                val selected = _uiState.value.selectedCategory
                // Even with no category, the list still shows the top spacer, the title bar, the
                // 80 spacer and the empty model.
                if (selected == null) {
                    results = emptyList()
                    items.clear()
                    appendData(buildItems(emptyList()).toMutableList())
                    runCallback(onLoadCategoryIsNull)
                } else {
                    runCallback(onLoadCategorySelected)
                    loadSections(selected)
                }
            } finally {
                // After cancellation this is skipped, so a cancelled load neither hides loading
                // nor reports onLoadFinished.
                if (currentCoroutineContext().isActive) {
                    hideLoading()
                    runCallback(onLoadFinished)
                }
            }
        }
    }

    /**
     * 카테고리 탭 선택. 같은 인덱스면 no-op, 아니면 목록을 다시 불러온다.
     */
    fun selectCategory(index: Int) {
        // Reselecting the current tab does nothing. Otherwise the new index is stored before
        // reloadList, so a load that reads uiState sees the new selection.
        if (_uiState.value.selectedIndex == index) return
        _uiState.update { it.copy(selectedIndex = index) }
        reloadList()
    }

    /**
     * Mirrors the inherited loading state into isRefreshing.
     */
    override fun showLoading() {
        super.showLoading()
        _uiState.update { it.copy(isRefreshing = true) }
    }

    override fun hideLoading() {
        super.hideLoading()
        _uiState.update { it.copy(isRefreshing = false) }
    }

    // ===== fetch & build =====

    private suspend fun loadCategories() {
        // Registers the categories with ConcernMessages; loadSections later looks up each
        // subcategory's headline there by id.
        val cats = getConcernCategoryUseCase.loadCategories()
        ConcernMessages.instance.putAll(cats)
        _uiState.update { it.copy(categories = cats, selectedIndex = 0) }
    }

    /**
     * Runs inside coroutineScope, so if one fetch throws, the other fetches are cancelled and the
     * exception reaches getDataList's finally block.
     */
    private suspend fun loadSections(category: FavoriteCategory) {
        coroutineScope {
            // A subcategory is skipped if its id is null or ConcernMessages has no headline for
            // that id. With three subcategories, one with a null id and one without a message,
            // only one request is made.
            val subs = category.subCategories?.toList().orEmpty()
            val pairs = subs.mapNotNull { sub ->
                sub.id?.let { id -> ConcernMessages.instance.getMessage(id)?.let { Triple(sub, id, it) } }
            }
            val fetched = pairs.map { (sub, id, headline) ->
                async { Triple(sub, headline, fetchReviews(id)) }
            }.awaitAll()
            // Groups whose request returned null or no reviews are dropped, so no empty carousel
            // is shown.
            val collected = fetched.mapNotNull { (sub, headline, list) ->
                list?.takeIf { it.isNotEmpty() }?.let { Triple(sub, headline, it) }
            }
            // results is replaced before the rebuild, so removeReview always filters the groups
            // that are currently shown.
            results = collected
            items.clear()
            appendData(buildItems(results).toMutableList())
        }
    }

    /**
     * For two groups the order is: spacer 12, title bar, spacer 24, then header, 16, carousel, 36,
     * divider, 36 for the first group, then header, 16, carousel, 80 for the last.
     */
    private fun buildItems(list: List<Triple<FavoriteCategory, String, List<ReviewSquare>>>): List<Model> = buildList {
        add(createSpacer(Spacing.TOP_TO_HEADLINE.height))
        add(buildHeaderBar())

        if (list.isEmpty()) {
            add(createSpacer(Spacing.HEADLINE_TO_EMPTY.height))
            add(createEmptyModel())
        } else {
            add(createSpacer(Spacing.HEADLINE_TO_FIRST_SECTION.height))
            list.forEachIndexed { index, (category, headline, reviews) ->
                add(
                    SectionHeaderBarModel(
                        size = SectionHeaderBar.Size.LARGE,
                        title = headline,
                        subTextPointColor = SemanticColorToken.Content.Primary.default,
                        subText = "{${category.name.orEmpty()} 고민}",
                    )
                )
                add(createSpacer(Spacing.HEADER_TO_CAROUSEL.height))
                add(SectionTableHorizontal(reviews).also {
                    it.type = SectionTableHorizontal.ModelType.SECTION_TABLE_HORIZONTAL.type
                })
                // Only the last section ends with the 80 bottom spacer; every earlier one is
                // followed by a divider framed by two 36 spacers.
                if (index == list.lastIndex) {
                    add(createSpacer(Spacing.LAST_SECTION_TO_BOTTOM.height))
                } else {
                    add(createSpacer(Spacing.CAROUSEL_TO_DIVIDER.height))
                    add(createDivider())
                    add(createSpacer(Spacing.DIVIDER_TO_NEXT_HEADER.height))
                }
            }
        }
    }

    private fun removeReview(recvData: Model) {
        // Only Review models with a non-empty id can remove anything; anything else returns
        // without changes.
        val reviewId = (recvData as? Review)?.id ?: return
        if (reviewId.isEmpty()) return

        val current = results
        // The review is removed from every group that holds it, and a group left with no reviews
        // is dropped.
        val filtered = current.mapNotNull { (category, headline, grouped) ->
            val remaining = grouped.filter { it.id != reviewId }
            if (remaining.isEmpty()) null else Triple(category, headline, remaining)
        }

        // 변화 없으면 조기 반환
        val before = current.sumOf { it.third.size }
        val after = filtered.sumOf { it.third.size }
        if (before == after) return

        results = filtered
        // When every group survives, the block layout is unchanged and applyReceivedData is used
        // instead of a rebuild. Example: groups of 3 and 1 reviews; removing the lone review drops
        // a group (2 to 1), so the whole list is rebuilt.
        if (current.size == filtered.size) {
            applyReceivedData(recvData)
        } else {
            items.clear()
            appendData(buildItems(filtered).toMutableList())
        }
    }

    // ===== 수직 여백 상수 =====
    /**
     * 리스트 블록 사이에 들어가는 수직 여백 상수.
     */
    private enum class Spacing(val height: Int) {
        /** 리스트 상단 ↔ 헤드라인 상단 */
        TOP_TO_HEADLINE(12),
        /** 헤드라인 바닥 ↔ 첫 캐러셀 상단 */
        HEADLINE_TO_FIRST_SECTION(24),
        /** 헤드라인 바닥 ↔ Empty 상단 (캐러셀 없는 케이스) */
        HEADLINE_TO_EMPTY(80),
        /** 헤더 바닥 ↔ 캐러셀 상단 */
        HEADER_TO_CAROUSEL(16),
        /** 캐러셀 바닥 ↔ divider 상단 (다음 헤더 있는 경우만) */
        CAROUSEL_TO_DIVIDER(36),
        /** divider 바닥 ↔ 다음 헤더 상단 */
        DIVIDER_TO_NEXT_HEADER(36),
        /** 마지막 캐러셀 바닥 ↔ List 하단 */
        LAST_SECTION_TO_BOTTOM(80),
    }

    /**
     * Spacers are SeparatorLine models of the given height, colored with the inverse neutral
     * container token.
     */
    private fun createSpacer(height: Int): SeparatorLine =
        SeparatorLine(
            height,
        ).apply {
            this.composeSeparatorColor = SemanticColorToken.Container.Neutral.inverse
        }

    /**
     * Dividers are 1-high SeparatorLine models that use the divider color resource and token.
     */
    private fun createDivider(): SeparatorLine =
        SeparatorLine(
            1,
            ColorRes.divider,
        ).apply {
            this.composeSeparatorColor = SemanticColorToken.Divider.default
        }

    /**
     * 상단 "내 고민으로 찾아보세요" 타이틀 바.
     */
    private fun buildHeaderBar(): SectionHeaderBarModel =
        SectionHeaderBarModel(
            size = SectionHeaderBar.Size.X_LARGE,
            title = "내 고민으로 찾아보세요",
            subText = "시술 방법 몰라도 괜찮아요",
        )

    /**
     * Shown when no category is selected or when no group has reviews.
     */
    private fun createEmptyModel(): Empty =
        Empty(
            title = Global.instance.getString(R.string.empty_message),
            iconWidth = EMPTY_SIZE,
            iconHeight = EMPTY_SIZE,
        ).apply {
            this.type = Empty.ModelType.DEFAULT.type
            this.composeIcon = ResourcePrimary.instance.primaryE02
            this.composeViewHeight = EMPTY_VIEW_HEIGHT.dp
        }

    /**
     * 단일 고민 주제(concernId)에 대한 인기순 리뷰 로드.
     *
     * 리뷰 셀 중 블라인드/신고 블라인드가 아닌 것만 최대 [REVIEW_LIMIT] 건 사용한다.
     */
    private suspend fun fetchReviews(concernId: String): List<ReviewSquare>? {
        // Requests popular treatment reviews with images only, filtered to this single concern id;
        // a null response returns null, and loadSections drops that group.
        val reviewList = getReviewListUseCase.fetchReviewList(
            category = SORT_POPULAR,
            request = GetReviewListUseCase.ReviewListRequest(
                serviceTypeName = SERVICE_TYPE_TREATMENTS,
                null,
                imageOnly = true,
                selectedFilters = mapOf(CONCERNS_FILTER_KEY to listOf(concernId)),
            ),
            false,
        ) ?: return null

        // take runs after the type and blind filters, so a section gets up to REVIEW_LIMIT visible
        // review cells, not the first ten raw items.
        return reviewList.items
            .asSequence()
            .filterIsInstance<Review>()
            .filter { it.type == REVIEW_CELL_TYPE }
            .filterNot { it.isBlind || it.isReportBlind }
            .take(REVIEW_LIMIT)
            .map { it.toSquare() }
            .toList()
    }

    /**
     * Review → ReviewSquare.
     */
    private fun Review.toSquare(): ReviewSquare =
        ReviewSquare(
            certificatedReviewBadge = certificatedReviewBadge,
            rating = GetRatingScore().toInt(),
            userName = GetNickname(),
            imageBlur = getImageBlur() ?: true,
            isImageBlur = isImageBlur ?: true,
            price = price ?: 0,
            discountPrice = getEvent()?.discountPrice ?: 0,
            categoryNames = categoryNames,
            reviewTags = getReviewTagsValue(),
        ).apply {
            // The carousel type and the shared fields are copied from the source review. In the
            // constructor, missing blur flags default to true and missing prices default to 0.
            this.type = REVIEW_CAROUSEL_TYPE
            this.id = this@toSquare.id
            this.scheme = this@toSquare.scheme
            this.images = this@toSquare.images
            this.createdAt = this@toSquare.createdAt
            this.text = this@toSquare.text
            this.isBlind = this@toSquare.isBlind
            this.isReportBlind = this@toSquare.isReportBlind
        }

    /**
     * SORT_POPULAR, SERVICE_TYPE_TREATMENTS and CONCERNS_FILTER_KEY form the review request; the
     * two type strings select the source cells and tag the carousel items.
     */
    private companion object {
        const val SORT_POPULAR = "popular"
        const val SERVICE_TYPE_TREATMENTS = "TREATMENTS"
        /** 리뷰 목록 요청의 고민 필터 키. */
        const val CONCERNS_FILTER_KEY = "concerns[]"
        /** 1섹션당 사용하는 최대 리뷰 수. */
        const val REVIEW_LIMIT = 10
        /**
         * Only reviews whose type equals this value become carousel items.
         */
        const val REVIEW_CELL_TYPE = "review.cell"
        const val REVIEW_CAROUSEL_TYPE = "review.item.carousel"
        const val CONCERN_SECTIONS_TAG = "concern_sections"
        /**
         * EMPTY_VIEW_HEIGHT is applied in dp to the empty view; EMPTY_SIZE is used for both the
         * width and height of its icon.
         */
        const val EMPTY_VIEW_HEIGHT = 86
        const val EMPTY_SIZE = 40
    }
}
