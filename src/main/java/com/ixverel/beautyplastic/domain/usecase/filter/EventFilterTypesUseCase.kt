/*
 * Assembles the event list's filters from the service type and optional region fixed at
 * construction plus the category passed on each call. A CRM fetch runs first, but only when no
 * region is set, and a failure there yields no CRM filters. A fixed order then adds entries under
 * conditions: sort, location, price, payment, CRM, Kakao and body parts.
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
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import usecase.GetFilterTypesUseCase

/**
 * 이벤트 필터 타입을 조회하는 UseCase
 * - 지역이 지정된 경우 CRM 필터를 조회하지 않음
 * - 정렬, Location(지역이 없거나 id "0"일 때), Price, 결제 필터(TREATMENTS 이고 선결제 카테고리가 아닐 때), CRM 필터, KakaoFilter, BodyParts 순서
 */
class EventFilterTypesUseCase(
    private val serviceType: AppServiceType.Type,
    private val region: Region?,
    private val getCrmExhibitionUseCase: GetEventCrmExhibitionFilterUseCase
) : GetFilterTypesUseCase {
    override suspend operator fun invoke(category: FavoriteCategory?): List<FilterType> {
        // Any non-null region skips the CRM fetch, even one whose id is "0" that still gets the
        // location filter below.
        val crmFilters = if (region != null) {
            emptyList()
        } else {
            runCatching {
                // Unlike the custom-scheme use case, this call also passes the service type and
                // category.
                getCrmExhibitionUseCase.fetchByServiceAndPrepayment(serviceType, category)
            }.getOrElse { emptyList() }
        }

        return buildList {
            // POPULAR's text is passed as the second Sort argument alongside the six sort types.
            add(FilterType.Sort(listOf(POPULAR, RECENT, REVIEW_COUNT, MAX_SCORE, LOW_PRICE, HIGH_PRICE), POPULAR.text))
            // Example: region null or id "0" adds a location filter; id "12" omits it.
            if (region == null || region.id == "0") {
                add(FilterType.LocationFilter())
            }
            add(FilterType.PriceFilter())

            // All three must hold: TREATMENTS service, a non-null category, and a category that is
            // not prepayment; a null category never gets this filter.
            if (serviceType == AppServiceType.Type.TREATMENTS && category != null && !category.isPrepaymentCategory) {
                add(FilterType.EventPaymentFilter())
            }

            addAll(crmFilters)

            // Kakao and body-parts filters are always appended last, after any CRM filters.
            add(FilterType.KakaoFilter())
            add(FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA))

        }
    }
}
