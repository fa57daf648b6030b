package com.ixverel.beautyplastic.activity.prepaymentevent

import app.core.ModelBinder
import app.navigation2.AppNavigator
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/** The detail header row: tapping the review summary opens the event's reviews. */
class PrepaymentEventHeaderBinder : ModelBinder<PrepaymentEvent> {
    override fun bindHandlers(data: PrepaymentEvent, viewModel: ActionViewModel) {
        if (data.type != PrepaymentEvent.ModelType.DETAIL_HEADER.type) return
        data.handlers["review_scheme"] = { SchemeHandler.handleScheme(scheme = data.reviewScheme) }
    }
}

/** The description image: a tap shows it in the image viewer. */
class PrepaymentEventDescriptionBinder : ModelBinder<Image> {
    override fun attachDetailHandler(data: Image, viewModel: ActionViewModel) {
        val image = data.image ?: return
        data.detailHandler = {
            viewModel.navigate(null) { context -> AppNavigator.openViewPager(listOf(image), 0)(context) }
        }
    }
}

/** The hospital row: its address can be copied and its map opened. */
class PrepaymentEventHospitalBinder(
    private val onCopyAddress: () -> Unit,
    private val onShowMap: () -> Unit,
) : ModelBinder<Hospital> {
    override fun bindHandlers(data: Hospital, viewModel: ActionViewModel) {
        data.handlers["copy_address"] = { onCopyAddress() }
        data.handlers["show_map"] = { onShowMap() }
    }
}

/** An option row: a tap opens the option selection with that option chosen. */
class PrepaymentEventPaymentOptionBinder(
    private val onOptionClick: (PaymentOption?) -> Unit,
) : ModelBinder<PaymentOption> {
    override fun attachDetailHandler(data: PaymentOption, viewModel: ActionViewModel) {
        data.detailHandler = { onOptionClick(it as? PaymentOption) }
    }
}
