/*
 * Maps a route string to the ordered list of filters a screen shows. SchemeFilterTypesUseCase
 * holds one route for its lifetime, and each getFilterTypes call picks one fixed filter set for
 * that route with a single when. Event-style routes also ask GetEventCrmExhibitionFilterUseCase
 * for extra filters through fetchExhibitions and append them after the fixed ones. A failed lookup
 * leaves those routes with only their fixed filters, while cancellation still reaches the caller.
 */
package com.ixverel.beautyplastic.domain.usecase.filter

import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.domain.usecase.event.GetEventCrmExhibitionFilterUseCase
import com.ixverel.beautyplastic.fragment.etc.SchemeRoot
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import kotlin.coroutines.cancellation.CancellationException
import usecase.GetFilterTypesUseCase

/**
 * The route is fixed at construction, so one instance always answers for the same route and gives
 * the same fixed filters on every call. Only the exhibition part can differ between calls. A null
 * route matches no branch and yields an empty list.
 */
class SchemeFilterTypesUseCase(
    private val route: String?,
    private val getCrmExhibitionUseCase: GetEventCrmExhibitionFilterUseCase
) : GetFilterTypesUseCase {

    /**
     * Any failure from the exhibition lookup other than cancellation, including a thrown Error,
     * becomes an empty list. Cancellation is passed on to the caller.
     * This lets the route still return its fixed filters instead of failing the whole call.
     */
    private suspend fun fetchExhibitions(prepayment: Boolean): List<FilterType> {
        return try {
            // The prepayment flag is forwarded unchanged, and whatever list the lookup returns is
            // used as is, including an empty one.
            getCrmExhibitionUseCase.fetchByPrepayment(prepayment)
        } catch (e: CancellationException) {
            // Rethrowing here lets the coroutine that called getFilterTypes be cancelled normally.
            // Without it, the broad catch below would turn cancellation into an empty result.
            throw e
        } catch (_: Throwable) {
            emptyList()
        }
    }

    /**
     * The list order is the display order the caller receives. Only the event, search/event,
     * prepayment_event and events branches suspend, because they call fetchExhibitions. Every
     * other branch returns a freshly built constant list.
     */
    override suspend fun getFilterTypes(category: FavoriteCategory?): List<FilterType> {
        // Matching is exact string equality, checked from top to bottom. A route with different
        // case, a trailing slash or extra segments, such as "reviews/", falls to the else branch
        // and gets an empty list.
        return when (route) {
            // 리뷰
            "review", "reviews" -> {
                // This branch is shared by the singular and plural forms of the route and gives
                // four sort types, then body-part, location and price filters.
                listOf(
                    FilterType.Sort(
                        listOf(
                            FilterType.Sort.Type.POPULAR,
                            FilterType.Sort.Type.RECENT,
                            FilterType.Sort.Type.MAX_SCORE,
                            FilterType.Sort.Type.MIN_SCORE
                        )
                    ),
                    FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.SEARCH),
                    FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
                    FilterType.LocationFilter(),
                    FilterType.PriceFilter()
                )
            }
            "reviews/categories" -> {
                // This route is listed on its own but still returns no filters, the same result as
                // an unknown route.
                listOf()
            }
            "talks/keyword_related_talks/list" -> {
                listOf(
                    FilterType.Sort(
                        listOf(
                            FilterType.Sort.Type.DEFAULT,
                            FilterType.Sort.Type.POPULAR,
                            FilterType.Sort.Type.RECENT
                        )
                    )
                )
            }
            "talk" -> {
                listOf(
                    FilterType.Sort(
                        listOf(
                            FilterType.Sort.Type.POPULAR,
                            FilterType.Sort.Type.RECENT
                        )
                    )
                )
            }
            "event" -> {
                // The lookup runs before the list is built, so a slow lookup delays the whole
                // result. A failed lookup only removes the trailing exhibition entries.
                val exhibitionFilters = fetchExhibitions(prepayment = false)
                buildList {
                    add(
                        FilterType.Sort(
                            listOf(
                                FilterType.Sort.Type.POPULAR,
                                FilterType.Sort.Type.RECENT,
                                FilterType.Sort.Type.MAX_SCORE,
                                FilterType.Sort.Type.REVIEW_COUNT,
                                FilterType.Sort.Type.LOW_PRICE,
                                FilterType.Sort.Type.HIGH_PRICE
                            )
                        )
                    )
                    add(FilterType.LocationFilter())
                    add(FilterType.PriceFilter())
                    // Exhibition filters always go last, after Sort, location and price. If the
                    // lookup returns two filters, the result has 3 + 2 = 5 entries, and if it
                    // fails the result has 3.
                    addAll(exhibitionFilters)
                }
            }
            "search/event" -> {
                // This uses the same non-prepayment lookup and sort types as "event". It differs
                // only in the body-parts filter inserted between Sort and location.
                val exhibitionFilters = fetchExhibitions(prepayment = false)
                buildList {
                    add(
                        FilterType.Sort(
                            listOf(
                                FilterType.Sort.Type.POPULAR,
                                FilterType.Sort.Type.RECENT,
                                FilterType.Sort.Type.MAX_SCORE,
                                FilterType.Sort.Type.REVIEW_COUNT,
                                FilterType.Sort.Type.LOW_PRICE,
                                FilterType.Sort.Type.HIGH_PRICE
                            )
                        )
                    )
                    add(FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA))
                    add(FilterType.LocationFilter())
                    add(FilterType.PriceFilter())
                    addAll(exhibitionFilters)
                }
            }
            "prepayment_event" -> {
                // This is the only route that asks for prepayment exhibitions. Its sort list uses
                // PAYMENT where the other event routes use REVIEW_COUNT.
                val exhibitionFilters = fetchExhibitions(prepayment = true)
                buildList {
                    add(
                        FilterType.Sort(
                            listOf(
                                FilterType.Sort.Type.POPULAR,
                                FilterType.Sort.Type.RECENT,
                                FilterType.Sort.Type.MAX_SCORE,
                                FilterType.Sort.Type.PAYMENT,
                                FilterType.Sort.Type.LOW_PRICE,
                                FilterType.Sort.Type.HIGH_PRICE
                            )
                        )
                    )
                    add(FilterType.LocationFilter())
                    add(FilterType.PriceFilter())
                    // The prepayment branch adds a body-parts procedure and an operating-time
                    // filter, giving five fixed entries before the exhibitions. With two
                    // exhibition filters the result has 7 entries, and if the lookup fails it has
                    // 5.
                    add(FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.PREPAYMENT_EVENT))
                    add(FilterType.OperatingTimeFilter())
                    addAll(exhibitionFilters)
                }
            }
            "event_ask_memo" -> {
                listOf(
                    FilterType.Sort(
                        listOf(
                            FilterType.Sort.Type.POPULAR,
                            FilterType.Sort.Type.RECENT,
                            FilterType.Sort.Type.MAX_SCORE,
                            FilterType.Sort.Type.MIN_SCORE
                        )
                    ),
                    FilterType.LocationFilter(),
                    FilterType.PriceFilter(),
                    FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.SEARCH)
                )
            }
            "talk_qna" -> {
                // This branch adds a doctor-answer filter, which no other route gets, after the
                // body-parts filter.
                listOf(
                    FilterType.Sort(
                        listOf(
                            FilterType.Sort.Type.POPULAR,
                            FilterType.Sort.Type.RECENT
                        )
                    ),
                    FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
                    FilterType.DoctorAnswerFilter()
                )
            }
            "events/reviews" -> {
                listOf(
                    FilterType.Sort(
                        listOf(
                            FilterType.Sort.Type.POPULAR,
                            FilterType.Sort.Type.RECENT,
                            FilterType.Sort.Type.MAX_SCORE,
                            FilterType.Sort.Type.MIN_SCORE
                        )
                    ),
                    FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA)
                )
            }
            "events/event_ask_memo" -> {
                listOf(
                    FilterType.Sort(
                        listOf(
                            FilterType.Sort.Type.POPULAR,
                            FilterType.Sort.Type.RECENT,
                            FilterType.Sort.Type.MAX_SCORE,
                            FilterType.Sort.Type.MIN_SCORE
                        )
                    )
                )
            }
            "events" -> {
                // Unlike "event", this branch has no location or price filters. Its result is the
                // Sort entry followed directly by any exhibition filters, so it has at least one
                // entry.
                val exhibitionFilters = fetchExhibitions(prepayment = false)
                buildList {
                    add(
                        FilterType.Sort(
                            listOf(
                                FilterType.Sort.Type.POPULAR,
                                FilterType.Sort.Type.RECENT,
                                FilterType.Sort.Type.MAX_SCORE,
                                FilterType.Sort.Type.REVIEW_COUNT,
                                FilterType.Sort.Type.LOW_PRICE,
                                FilterType.Sort.Type.HIGH_PRICE
                            )
                        )
                    )
                    addAll(exhibitionFilters)
                }
            }
            "events/cross_category_recommend" -> {
                // This Sort is the only one built with a second argument, ACCURACY's key, and it
                // is the only sort list that contains ACCURACY. The route gets no exhibition
                // lookup, so its five entries are fixed.
                listOf(
                    FilterType.Sort(
                        listOf(
                            FilterType.Sort.Type.ACCURACY,
                            FilterType.Sort.Type.POPULAR,
                            FilterType.Sort.Type.RECENT,
                            FilterType.Sort.Type.REVIEW_COUNT,
                            FilterType.Sort.Type.MAX_SCORE,
                            FilterType.Sort.Type.LOW_PRICE,
                            FilterType.Sort.Type.HIGH_PRICE
                        ),
                        FilterType.Sort.Type.ACCURACY.key
                    ),
                    FilterType.LocationFilter(),
                    FilterType.PriceFilter(),
                    FilterType.EventPaymentFilter(),
                    FilterType.KakaoFilter()
                )
            }
            // This condition is built at runtime from SchemeRoot, not from a literal. Since
            // branches are tried in order, a route equal to both this value and an earlier literal
            // takes the earlier branch.
            SchemeRoot.HOSPITAL_DETAIL.root + "/events" -> {
                listOf(
                    FilterType.Sort(
                        listOf(
                            FilterType.Sort.Type.POPULAR,
                            FilterType.Sort.Type.RECENT,
                            FilterType.Sort.Type.MAX_SCORE,
                            FilterType.Sort.Type.REVIEW_COUNT,
                            FilterType.Sort.Type.LOW_PRICE,
                            FilterType.Sort.Type.HIGH_PRICE
                        )
                    )
                )
            }
            // This is the only non-empty result that has no Sort entry. It contains just the
            // body-parts, location and price filters.
            SchemeRoot.REVIEW_DETAIL.root + "/reviews" -> {
                listOf(
                    FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
                    FilterType.LocationFilter(),
                    FilterType.PriceFilter()
                )
            }
            "qna" -> {
                listOf(
                    FilterType.Sort(
                        listOf(
                            FilterType.Sort.Type.POPULAR,
                            FilterType.Sort.Type.RECENT
                        )
                    ),
                    FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA)
                )
            }
            else -> listOf()
        }
    }
}
