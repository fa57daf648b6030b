/*
 * Converts event options both ways between the domain EventOption and EventOptionModel, copying
 * name and discountedPrice as they are and translating the option type enum one case at a time.
 */
package app.model

import review.EventOption
import com.pritalix.domain.model.review.EventOptionType
import com.pritalix.presentation.model.review.EventOptionTypeModel

/**
 * EventOptionModel → EventOption 매핑
 */
fun EventOptionModel.toDomainEventOption(): EventOption = EventOption(
    name = name,
    optionType = when (optionType) {
        // This when has no else branch, so adding a constant to either enum stops compilation
        // until it is mapped here.
        EventOptionTypeModel.SPECIAL_DISCOUNT -> EventOptionType.SPECIAL_DISCOUNT
        EventOptionTypeModel.OTHER -> EventOptionType.OTHER
    },
    discountedPrice = discountedPrice,
)

/**
 * EventOption → EventOptionModel 매핑
 */
fun EventOption.toEventOptionModel(): EventOptionModel = EventOptionModel(
    name = name,
    optionType = when (optionType) {
        EventOptionType.SPECIAL_DISCOUNT -> EventOptionTypeModel.SPECIAL_DISCOUNT
        EventOptionType.OTHER -> EventOptionTypeModel.OTHER
    },
    discountedPrice = discountedPrice,
)
