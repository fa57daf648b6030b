package com.ixverel.beautyplastic.activity.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * [CategoryRankingEventViewModel] 의 화면 side-effect.
 *
 * 업데이트와 UI 상태 구독을 시작하고 [category] 의 랭킹 카테고리를 조회한 뒤,
 * [owner] 의 라이프사이클에 맞춰 `sendEventTracker` 로 들어오는 전송 작업을 [scope] 에서 실행한다.
 */
class EventRankingSideEffectHandler(
    private val category: FavoriteCategory,
    private val owner: LifecycleOwner,
    private val scope: CoroutineScope,
) : (CategoryRankingEventViewModel) -> Unit {
    override fun invoke(categoryEventVM: CategoryRankingEventViewModel) {
        categoryEventVM.subscribeUpdate()
        categoryEventVM.subscribeUiState()

        categoryEventVM.fetchCategoryRankingCategory(selectedCategory = category)
        // flowWithLifecycle collects only while owner is at least STARTED and restarts collection
        // when it returns. Each invoke launches one more collector in scope.
        categoryEventVM.sendEventTracker.flowWithLifecycle(
            owner.lifecycle,
        ).onEach {
            // Null emissions are skipped. A non-null one runs on the collector's coroutine in
            // scope.
            it?.invoke()
        }.launchIn(
            scope = scope
        )
    }
}
