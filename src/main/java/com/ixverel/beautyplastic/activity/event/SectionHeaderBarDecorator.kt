/*
 * Wraps section header click handlers on EventDetailViewModel so clicks are tracked before the
 * previous handler runs. Other view models return early. The discount voucher header gets its own
 * tracker call. Every other header sends a UBL click only when the clicked item's id matches one
 * of four sections. That label is built from the header's badge, count and title.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel

// EventDetailViewModel 전용 Decorator
class SectionHeaderBarDecorator : ModelBinder<SectionHeaderBarModel> {

    override fun bindData(data: SectionHeaderBarModel, context: Context, viewModel: ActionViewModel) {
    }

    override fun decorate(data: SectionHeaderBarModel, viewModel: ActionViewModel) {
        super.decorate(data, viewModel)
        (viewModel as? EventDetailViewModel) ?: return

        // The choice is made by this header's id, once, at decorate time.
        if (data.id == EventDetailViewModel.EventDetailSectionId.DISCOUNT_VOUCHER.id) {
            data.detailHandler = data.detailHandler.let { originHandler ->
                // Event Tracking
                { item -> EventTracker.trackDiscountVoucherMoreClick()
                    originHandler?.invoke(item)
                }
            }
        } else {
            // Here the check uses the clicked item's id, while the label comes from this header's
            // fields.
            data.detailHandler = data.detailHandler.let { originHandler ->
                // 리뷰 / 문의 메모 / 선결제 리뷰 / 병원 섹션 더보기 Event Tracking
                { item ->
                    if (
                        item.id == EventDetailViewModel.EventDetailSectionId.REVIEW.id ||
                        item.id == EventDetailViewModel.EventDetailSectionId.EVENT_ASK_MEMO.id ||
                        item.id == EventDetailViewModel.EventDetailSectionId.PREPAYMENT_EVENT_REVIEW.id ||
                        item.id == EventDetailViewModel.EventDetailSectionId.EVENT_HOSPITAL.id
                    ) {
                        // Badge and count each get a trailing space when present and drop out when
                        // null. For example, badge "BEST", count 12 and title "Reviews" give "BEST
                        // 12 Reviews"; with no badge the label is "12 Reviews".
                        val sectionTag = data.badgeText?.let { "$it " } ?: ""

                        val count = data.totalCount?.let { "$it " } ?: ""

                        val title = data.title

                        EventTracker.trackUblClick(EventTracker.navigationHolder.currentNavigation(), "$sectionTag$count$title", "button", "더보기")
                    }

                    // The previous handler runs whether or not tracking fired, so the tracking
                    // never blocks navigation.
                    originHandler?.invoke(item)
                }
            }
        }
    }
}
