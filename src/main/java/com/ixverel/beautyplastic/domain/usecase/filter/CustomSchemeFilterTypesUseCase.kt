/*
 * Builds the filter list for a custom-scheme list screen, with the branch fixed by the Content
 * value given at construction; the category argument is never read. For PREPAYMENT and EVENT it
 * fetches CRM exhibition filters through the injected use case with a prepayment flag of true or
 * false. It then places those filters after a fixed sort entry and price entry. Any other content,
 * including null, returns an empty list without calling the fetcher.
 */
package com.ixverel.beautyplastic.domain.usecase.filter

import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.compose.filter.FilterType.Sort.Type.HIGH_PRICE
import com.ixverel.beautyplastic.compose.filter.FilterType.Sort.Type.LOW_PRICE
import com.ixverel.beautyplastic.compose.filter.FilterType.Sort.Type.MAX_SCORE
import com.ixverel.beautyplastic.compose.filter.FilterType.Sort.Type.POPULAR
import com.ixverel.beautyplastic.compose.filter.FilterType.Sort.Type.RECENT
import com.ixverel.beautyplastic.compose.filter.FilterType.Sort.Type.REVIEW_COUNT
import com.ixverel.beautyplastic.domain.usecase.event.GetEventCrmExhibitionFilterUseCase
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.etc.CustomSchemeListViewModel.Content
import kotlin.coroutines.cancellation.CancellationException
import usecase.GetFilterTypesUseCase

/**
 * 커스텀 스킴 리스트의 필터 타입을 조회하는 UseCase
 * - Content.PREPAYMENT: 정렬 + 가격 + 선결제 CRM 필터 반환
 * - Content.EVENT: 정렬 + Body Parts + 가격 + CRM 필터 반환
 * - 그 외 (null 포함): 빈 리스트 반환
 */
class CustomSchemeFilterTypesUseCase(
    private val content: Content?,
    private val getCrmExhibitionUseCase: GetEventCrmExhibitionFilterUseCase
) : GetFilterTypesUseCase {
    override suspend operator fun invoke(category: FavoriteCategory?): List<FilterType> {
        return when (content) {
            Content.PREPAYMENT -> {
                // 조회 실패 시 CRM 필터 없이 진행
                val prepaymentFilters = runCatching {
                    // runCatching turns any failure into an empty list, but a
                    // CancellationException is rethrown so the coroutine's cancellation still
                    // propagates instead of being swallowed.
                    getCrmExhibitionUseCase.fetchByPrepayment(true)
                }.getOrElse { if (it is CancellationException) throw it else emptyList() }

                // Order is fixed: sort first, then price, then whatever CRM filters were fetched,
                // so an empty fetch leaves exactly two entries.
                buildList {
                    // The prepayment sort offers four types and leaves out MAX_SCORE and
                    // REVIEW_COUNT, which only the EVENT branch includes.
                    add(FilterType.Sort(listOf(POPULAR, RECENT, LOW_PRICE, HIGH_PRICE)))
                    add(FilterType.PriceFilter())
                    addAll(prepaymentFilters)
                }
            }
            Content.EVENT -> {
                // 조회 실패 시 CRM 필터 없이 진행
                val eventFilters = runCatching {
                    // The same fetch as above with false, so the EVENT branch gets the
                    // non-prepayment CRM filters under the same cancellation rule.
                    getCrmExhibitionUseCase.fetchByPrepayment(false)
                }.getOrElse { if (it is CancellationException) throw it else emptyList() }

                buildList {
                    // Six sort types here; unlike EventFilterTypesUseCase, no second argument is
                    // passed to Sort.
                    add(FilterType.Sort(listOf(POPULAR, RECENT, MAX_SCORE, REVIEW_COUNT, LOW_PRICE, HIGH_PRICE)))
                    // EVENT places the body-parts filter between sort and price, so with no CRM
                    // filters the list has three entries.
                    add(FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA))
                    add(FilterType.PriceFilter())
                    addAll(eventFilters)
                }
            }
            else -> emptyList()
        }
    }

}
