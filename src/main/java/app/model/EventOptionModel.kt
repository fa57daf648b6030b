package app.model

import common.ContentItem
import com.pritalix.presentation.model.review.EventOptionTypeModel

/**
 * 이벤트 옵션 아이템
 */
data class EventOptionModel(
    val name: String,
    val optionType: EventOptionTypeModel,
    val discountedPrice: Int?,
) : ContentItem
