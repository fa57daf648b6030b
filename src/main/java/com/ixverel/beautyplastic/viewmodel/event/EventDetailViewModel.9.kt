package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.firstAffordable
import com.ixverel.beautyplastic.model.content.prepaymentevent.firstIssuable
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.model.calrator.CalraTor

class EventDetailViewModel : DataListViewModel() {

    data class EventSection(
        val sectionHeader: SectionHeader? = null,
        val items: List<Model>,
    )

    /**
     * Because this is a data class, two states with equal review lists still compare unequal when
     * their version differs.
     */
    data class PhotoReviewsState(
        val reviews: List<Review>,
        val version: Int = 0, // UI 상태 업데이트를 위한 버전 번호
    )

    enum class SectionType {
        EVENT_BENEFIT_CALCULATOR,
        EVENT_TARGET_OPTION,
        DISCOUNT_VOUCHERS,
        EVENT_ASK_MEMOS_CAROUSEL,
        EVENT_OPTIONS,
        EVENT_IMAGES,
        PREPAYMENT_ADVANTAGE,
        REVIEWS,
        EVENT_ASK_MEMOS,
        PREPAYMENT_REVIEWS,
        EVENT_HOSPITAL,
        PERSONAL_EVENTS,
    }

    data class UiState(
        val isLiked: Boolean,
        val isPageLoaded: Boolean,
        val isLive: Boolean,
        val pageContent: PageContent,
        val bottomButtonInfo: BottomButtonInfo,
        val calraTor: CalraTor? = null,
        val isCalraTorVariation: Boolean = false,
    ) {
        data class PageContent(
            val event: Event?,
            val photoReviews: PhotoReviewsState? = null,
            val reviewsCount: Int = 0,
            val discountVouchers: List<DiscountVoucher> = emptyList(),
        ) {
            // Marks the first voucher affordable at the event's price as applied, else falls back to the first issuable one.
            val selectedVoucher: DiscountVoucher?
                get() = run {
                    if (discountVouchers.isEmpty()) return@run null
                    // A missing event is treated as price 0, so only vouchers affordable at zero
                    // can be chosen here.
                    val voucher = discountVouchers.firstAffordable(event?.discountPrice ?: 0)
                    if (voucher != null) {
                        // Each read of selectedVoucher sets applied on the affordable voucher it
                        // returns, so reading the property changes that voucher.
                        voucher.applied = true
                        return@run voucher
                    }
                    // The fallback voucher is returned without being marked applied, and may be
                    // null when none is issuable.
                    discountVouchers.firstIssuable()
                }
        }

        /**
         * Defaults give an empty eventId and no actions, so callers must null-check each action.
         */
        data class BottomButtonInfo(
            val eventId: String = "",
            val isLive: Boolean = false,
            val hospital: BottomButtonAction.Hospital? = null,
            val eventAsk: BottomButtonAction.EventAsk? = null,
            val payment: BottomButtonAction.Payment? = null,
        ) {
            sealed interface BottomButtonAction {
                data class EventAsk(
                    val isKakaoable: Boolean,
                ) : BottomButtonAction

                data class Hospital(
                    val hospitalScheme: String,
                ) : BottomButtonAction

                object Payment : BottomButtonAction
            }
        }
    }

    companion object
}
