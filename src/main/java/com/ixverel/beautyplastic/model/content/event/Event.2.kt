package com.ixverel.beautyplastic.model.content.event

import util.removeNullValues

/**
 * The max benefit price is shown only for the cell types listed here.
 */
private val MAX_BENEFIT_PRICE_CELL_TYPES: Set<Event.ModelType> = setOf(
    Event.ModelType.CELL,
    Event.ModelType.CELL_PRICE,
    Event.ModelType.CELL_PRICE_SMALL,
    Event.ModelType.CELL_BOOKMARK_SMALL,
    Event.ModelType.CELL_TAG
)

/**
 * 최대혜택을 노출해야하는 조건을 만족하는지 여부
 */
fun Event.isMaxBenefitPriceTarget(): Boolean =
    isEventPayment() && (couponPrice ?: 0) > 0 && MAX_BENEFIT_PRICE_CELL_TYPES.contains(Event.ModelType.fromTypeName(type))

/**
 * 표준 시술 정보 여부
 */
fun Event.hasTreatmentAttributes(): Boolean = !attributes.isNullOrEmpty()

/**
 * 애널리틱스 공통 파라미터 구성
 */
fun Event.toAnalyticsParams(isMaxBenefitPriceExposed: Boolean?) = mapOf(
    "bidding_type" to biddingType?.getNonStandardApiValue(),
    "ad_score" to adScore,
    "is_max_benefit_price_exposed" to isMaxBenefitPriceExposed,
    "is_standard_procedure_information" to hasTreatmentAttributes()
).removeNullValues()
